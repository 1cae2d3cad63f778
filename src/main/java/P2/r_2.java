package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

final class r_2 extends a_2 {
   private final Function2 a;

   public r_2(Function2 action) {
      this.a = action;
   }

   @Override
   public Object a(f collector, Continuation continuation) {
      // Runs the action with the collector as receiver each time collect is called.
      Object result = this.a.invoke(collector, continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
