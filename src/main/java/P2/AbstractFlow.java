package P2;

import kotlin.coroutines.Continuation;

/**
 * A flow whose collection is done by {@link #collectSafely}.
 */
abstract class AbstractFlow implements Flow {
   /**
    * Final, so subclasses cannot skip collectSafely; every collection goes through it.
    */
   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      return this.collectSafely(collector, continuation);
   }

   public abstract Object collectSafely(FlowCollector collector, Continuation continuation);
}
