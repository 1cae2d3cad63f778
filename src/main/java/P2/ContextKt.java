/*
 * Conflates a flow. A value that arrives while the downstream emit is running replaces a single
 * pending slot, and that slot is drained after the emit returns.
 */
package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

abstract class ContextKt {
   /**
    * Values that come while the collector is still busy with one are conflated: only the latest follows.
    */
   public static final Flow conflate(Flow flow) {
      return (collector, continuation) -> flow.collect(new FlowCollector() {
         private boolean busy;
         private Object latest = StateFlowKt.none();

         @Override
         public Object emit(Object value, Continuation k) {
            if(this.busy) {
               this.latest = value;
               return Unit.INSTANCE;
            }

            // Set before emitting, so a call that arrives during the downstream emit is parked in
            // latest instead.
            this.busy = true;
            try {
               collector.emit(value, k);
               // NONE marks an empty slot, so a parked null still counts as a value.
               while(this.latest != StateFlowKt.none()) {
                  Object next = this.latest;
                  this.latest = StateFlowKt.none();
                  collector.emit(next, k);
               }
            } finally {
               // Reset even when the downstream emit throws, so the next call starts fresh and any
               // parked value is dropped.
               this.busy = false;
               this.latest = StateFlowKt.none();
            }

            return Unit.INSTANCE;
         }
      }, continuation);
   }
}
