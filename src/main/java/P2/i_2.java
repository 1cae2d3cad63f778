package P2;

import kotlin.coroutines.Continuation;

abstract class i_2 {
   /**
    * Emits the channel's values, those sent so far and each later one; the unit value once it is closed.
    */
   public static final Object b(f collector, O2.s_2 channel, Continuation continuation) {
      g_2.g(collector);
      return channel.consumeEach((value, k) -> collector.emit(value, (Continuation)k), continuation);
   }
}
