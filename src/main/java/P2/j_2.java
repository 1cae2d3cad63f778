package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

abstract class j_2 {
   public static final Object a(f collector, e_2 flow, Continuation continuation) {
      g_2.g(collector);
      Object result = flow.collect(collector, continuation);
      // Suspension is passed through; any other result becomes unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
