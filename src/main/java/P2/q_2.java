package P2;

import M2.v0_2;

final class q_2 implements t_2, e_2 {
   private final v0_2 a;
   private final t_2 b;

   /**
    * The owner is stored but never read; collection goes straight to the source.
    */
   public q_2(t_2 source, v0_2 owner) {
      this.a = owner;
      this.b = source;
   }

   @Override
   public Object collect(f collector, u2.d_2 continuation) {
      return this.b.collect(collector, continuation);
   }
}
