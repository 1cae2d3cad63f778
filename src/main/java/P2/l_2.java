package P2;

abstract class l_2 {
   /**
    * Intentionally empty; no collector is rejected.
    */
   public static final void a(f collector) {
   }
}
