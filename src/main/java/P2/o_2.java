package P2;

abstract class o_2 {
   public static final t_2 a(p_2 state) {
      // Wraps the state with no owner.
      return new q_2(state, null);
   }
}
