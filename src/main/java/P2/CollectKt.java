/*
 * Forwards every value of one flow into a collector, after FlowKt.ensureActive runs on that
 * collector, returning Unit unless collection suspends.
 */
package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

abstract class CollectKt {
   public static final Object emitAll(FlowCollector collector, Flow flow, Continuation continuation) {
      FlowKt.ensureActive(collector);
      Object result = flow.collect(collector, continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
