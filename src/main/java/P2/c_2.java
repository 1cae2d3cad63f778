package P2;

abstract class c_2 extends Q2.e_2 {
   private final C2.p_2 d;

   public c_2(C2.p_2 block, u2.g_2 context, int capacity, O2.a_2 overflow) {
      super(context, capacity, overflow);
      this.d = block;
   }

   @Override
   protected Object c(O2.r_2 scope, u2.d_2 continuation) {
      Object result = this.d.invoke(scope, continuation);
      // Any result other than the suspended marker collapses to the unit value, so callers see
      // only "suspended" or "done".
      return result == v2.b_2.c() ? result : r2.u_2.a;
   }

   @Override
   public String toString() {
      return "block[" + this.d + "] -> " + super.toString();
   }
}
