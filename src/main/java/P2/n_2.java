package P2;

import java.util.NoSuchElementException;

abstract class n_2 {
   /**
    * The flow's first value; collection stops there. An empty flow fails; a waiting one gives the suspended
    * marker, and the values it sends later are let go.
    */
   public static final Object a(e_2 flow, u2.d_2 continuation) {
      final Object[] first = new Object[1];
      final boolean[] open = {true};
      final RuntimeException stop = new RuntimeException("first value found");
      try {
         if(flow.collect((value, k) -> {
            if(!open[0]) {
               return r2.u_2.a;
            }

            first[0] = value;
            throw stop;
         }, continuation) == v2.b_2.c()) {
            return v2.b_2.c();
         }
      } catch (RuntimeException e) {
         if(e != stop) {
            throw e;
         }

         return first[0];
      } finally {
         open[0] = false;
      }

      throw new NoSuchElementException("Expected at least one element");
   }
}
