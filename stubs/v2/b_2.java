package v2;

/**
 * Stand-in for the coroutine intrinsics: the marker a call returns while it waits.
 */
public final class b_2 {
   private static final Object a = new R2.F_2("COROUTINE_SUSPENDED");

   private b_2() {
   }

   public static final Object c() {
      return a;
   }
}
