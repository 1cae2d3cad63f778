package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

abstract class LimitKt {
   /**
    * Drops values while the predicate holds; from the first that fails it, passes all.
    */
   public static final Flow dropWhile(Flow flow, Function2 predicate) {
      return (collector, continuation) -> flow.collect(new FlowCollector() {
         // Once set it stays set, so the predicate is not called again.
         private boolean passing;

         @Override
         public Object emit(Object value, Continuation k) {
            // The predicate gets the collector's continuation and must return a Boolean.
            if(!this.passing && (Boolean)predicate.invoke(value, k)) {
               return Unit.INSTANCE;
            }

            this.passing = true;
            return collector.emit(value, k);
         }
      }, continuation);
   }
}
