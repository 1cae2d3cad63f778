package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.BufferOverflow;

abstract class c_2 extends Q2.e_2 {
   private final Function2 d;

   public c_2(Function2 block, CoroutineContext context, int capacity, BufferOverflow overflow) {
      super(context, capacity, overflow);
      this.d = block;
   }

   @Override
   protected Object c(O2.r_2 scope, Continuation continuation) {
      Object result = this.d.invoke(scope, continuation);
      // Any result other than the suspended marker collapses to the unit value, so callers see
      // only "suspended" or "done".
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public String toString() {
      return "block[" + this.d + "] -> " + super.toString();
   }
}
