package P2;

final class r_2 extends a_2 {
   private final C2.p_2 a;

   public r_2(C2.p_2 action) {
      this.a = action;
   }

   @Override
   public Object a(f collector, u2.d_2 continuation) {
      // Runs the action with the collector as receiver each time collect is called.
      Object result = this.a.invoke(collector, continuation);
      return result == v2.b_2.c() ? result : r2.u_2.a;
   }
}
