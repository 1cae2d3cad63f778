package P2;

abstract class m_2 {
   /**
    * Drops values while the predicate holds; from the first that fails it, passes all.
    */
   public static final e_2 a(e_2 flow, C2.p_2 predicate) {
      return (collector, continuation) -> flow.collect(new f() {
         private boolean passing;

         @Override
         public Object emit(Object value, u2.d_2 k) {
            if(!this.passing && (Boolean)predicate.invoke(value, k)) {
               return r2.u_2.a;
            }

            this.passing = true;
            return collector.emit(value, k);
         }
      }, continuation);
   }
}
