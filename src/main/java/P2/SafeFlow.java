/*
 * Wraps a suspending action as a flow: the collectSafely override runs the action with the
 * collector and returns Unit, unless the action suspends, in which case the suspended marker goes
 * back instead.
 */
package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

final class SafeFlow extends AbstractFlow {
   private final Function2 action;

   public SafeFlow(Function2 action) {
      this.action = action;
   }

   @Override
   public Object collectSafely(FlowCollector collector, Continuation continuation) {
      Object result = this.action.invoke(collector, continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
