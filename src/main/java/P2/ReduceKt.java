package P2;

import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

abstract class ReduceKt {
   /**
    * The flow's first value; collection stops there. An empty flow fails; a waiting one gives the suspended
    * marker, and the values it sends later are let go.
    */
   public static final Object first(Flow flow, Continuation continuation) {
      final Object[] first = new Object[1];
      final boolean[] open = {true};
      // One instance per call, so the catch can tell this stop from exceptions the flow throws.
      final RuntimeException stop = new RuntimeException("first value found");
      try {
         if(flow.collect((value, k) -> {
            // After first returns, values a suspended flow still emits are ignored.
            if(!open[0]) {
               return Unit.INSTANCE;
            }

            first[0] = value;
            throw stop;
         }, continuation) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
         }
      } catch (RuntimeException e) {
         if(e != stop) {
            throw e;
         }

         return first[0];
      } finally {
         open[0] = false;
      }

      // Reached only when collection completed without emitting anything.
      throw new NoSuchElementException("Expected at least one element");
   }
}
