package P2;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

public abstract class v_2 {
   /**
    * Sentinels compared by identity, not by their names.
    */
   private static final Symbol a = new Symbol("NONE");
   private static final Symbol b = new Symbol("PENDING");

   public static final p_2 a(Object initialValue) {
      // Null is replaced by a sentinel so the state never stores null directly.
      if(initialValue == null) {
         initialValue = NullSurrogateKt.NULL;
      }

      return new u_2(initialValue);
   }

   public static final Symbol b() {
      return a;
   }

   public static final Symbol c() {
      return b;
   }
}
