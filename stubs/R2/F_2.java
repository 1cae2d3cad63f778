package R2;

/**
 * Stand-in for a symbol: a named marker compared by identity.
 */
public final class F_2 {
   private final String a;

   public F_2(String symbol) {
      this.a = symbol;
   }

   @Override
   public String toString() {
      return "<" + this.a + ">";
   }
}
