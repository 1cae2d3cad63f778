package r2;

/**
 * Stand-in for the unit value, what a call that completes without a result returns.
 */
public final class u_2 {
   public static final u_2 a = new u_2();

   private u_2() {
   }
}
