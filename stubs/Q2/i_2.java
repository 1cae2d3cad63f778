package Q2;

/**
 * Stand-in for the flow library's internals: the null stand-in a state holds for null.
 */
public final class i_2 {
   public static final R2.F_2 a = new R2.F_2("NULL");

   private i_2() {
   }
}
