package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

abstract class k_2 {
   /**
    * Values that come while the collector is still busy with one are conflated: only the latest follows.
    */
   public static final e_2 a(e_2 flow) {
      return (collector, continuation) -> flow.collect(new f() {
         private boolean busy;
         private Object latest = v_2.b();

         @Override
         public Object emit(Object value, Continuation k) {
            if(this.busy) {
               this.latest = value;
               return Unit.INSTANCE;
            }

            this.busy = true;
            try {
               collector.emit(value, k);
               while(this.latest != v_2.b()) {
                  Object next = this.latest;
                  this.latest = v_2.b();
                  collector.emit(next, k);
               }
            } finally {
               this.busy = false;
               this.latest = v_2.b();
            }

            return Unit.INSTANCE;
         }
      }, continuation);
   }
}
