package P2;

import kotlin.coroutines.Continuation;

/**
 * A flow whose collection is done by {@link #a}.
 */
abstract class a_2 implements e_2 {
   @Override
   public final Object collect(f collector, Continuation continuation) {
      return this.a(collector, continuation);
   }

   public abstract Object a(f collector, Continuation continuation);
}
