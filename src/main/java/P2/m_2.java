package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

abstract class m_2 {
   /**
    * Drops values while the predicate holds; from the first that fails it, passes all.
    */
   public static final e_2 a(e_2 flow, Function2 predicate) {
      return (collector, continuation) -> flow.collect(new f() {
         private boolean passing;

         @Override
         public Object emit(Object value, Continuation k) {
            if(!this.passing && (Boolean)predicate.invoke(value, k)) {
               return Unit.INSTANCE;
            }

            this.passing = true;
            return collector.emit(value, k);
         }
      }, continuation);
   }
}
