package P2;

import kotlin.coroutines.Continuation;

abstract class ChannelsKt {
   /**
    * Emits the channel's values, those sent so far and each later one; the unit value once it is closed.
    */
   public static final Object emitAll(FlowCollector collector, O2.ReceiveChannel channel, Continuation continuation) {
      FlowKt.ensureActive(collector);
      // Each received value goes to the collector with the continuation consumeEach supplies.
      return channel.consumeEach((value, k) -> collector.emit(value, (Continuation)k), continuation);
   }
}
