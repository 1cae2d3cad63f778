package P2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class g_2 {
   public static final t_2 a(p_2 state) {
      return o_2.a(state);
   }

   public static final e_2 b(Function2 block) {
      return h_2.a(block);
   }

   /**
    * Facade methods delegate directly; each keeps the contract of its target.
    */
   public static final e_2 c(e_2 flow) {
      return k_2.a(flow);
   }

   public static final e_2 d(e_2 flow, Function2 action) {
      return m_2.a(flow, action);
   }

   public static final Object e(f collector, O2.s_2 channel, Continuation continuation) {
      return i_2.b(collector, channel, continuation);
   }

   /**
    * Emits every value of the flow into the collector and completes after the flow does.
    */
   public static final Object f(f collector, e_2 flow, Continuation continuation) {
      return j_2.a(collector, flow, continuation);
   }

   /**
    * Currently performs no check, so any collector is accepted.
    */
   public static final void g(f collector) {
      l_2.a(collector);
   }

   public static final Object h(e_2 flow, Continuation continuation) {
      return n_2.a(flow, continuation);
   }

   public static final e_2 i(Function2 block) {
      return h_2.b(block);
   }
}
