package P2;

abstract class j_2 {
   public static final Object a(f collector, e_2 flow, u2.d_2 continuation) {
      g_2.g(collector);
      Object result = flow.collect(collector, continuation);
      // Suspension is passed through; any other result becomes unit.
      return result == v2.b_2.c() ? result : r2.u_2.a;
   }
}
