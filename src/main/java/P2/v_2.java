package P2;

import R2.F_2;

public abstract class v_2 {
   /**
    * Sentinels compared by identity, not by their names.
    */
   private static final F_2 a = new F_2("NONE");
   private static final F_2 b = new F_2("PENDING");

   public static final p_2 a(Object initialValue) {
      // Null is replaced by a sentinel so the state never stores null directly.
      if(initialValue == null) {
         initialValue = Q2.i_2.a;
      }

      return new u_2(initialValue);
   }

   public static final F_2 b() {
      return a;
   }

   public static final F_2 c() {
      return b;
   }
}
