package P2;

/**
 * A flow whose collection is done by {@link #a}.
 */
abstract class a_2 implements e_2 {
   @Override
   public final Object collect(f collector, u2.d_2 continuation) {
      return this.a(collector, continuation);
   }

   public abstract Object a(f collector, u2.d_2 continuation);
}
