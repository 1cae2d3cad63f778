package P2;

abstract class i_2 {
   /**
    * Emits the channel's values, those sent so far and each later one; the unit value once it is closed.
    */
   public static final Object b(f collector, O2.s_2 channel, u2.d_2 continuation) {
      g_2.g(collector);
      return channel.consumeEach((value, k) -> collector.emit(value, (u2.d_2)k), continuation);
   }
}
