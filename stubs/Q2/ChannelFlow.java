package Q2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Stand-in for a channel flow: each collection opens a channel, runs the producer into it, then hands its
 * values to the collector. The channel holds every value (the capacity is not enforced); a producer that
 * finishes closes it, one that returns the suspended marker keeps it open for later sends.
 */
public abstract class ChannelFlow implements P2.Flow {
   private final CoroutineContext context;
   private final int capacity;
   private final BufferOverflow onBufferOverflow;

   public ChannelFlow(CoroutineContext context, int capacity, BufferOverflow overflow) {
      this.context = context;
      this.capacity = capacity;
      this.onBufferOverflow = overflow;
   }

   protected abstract Object collectTo(O2.ProducerScope scope, Continuation continuation);

   @Override
   public Object collect(P2.FlowCollector collector, Continuation continuation) {
      // The context is ignored: the producer runs inline, not launched in a new coroutine as in
      // kotlinx.
      O2.ProducerScope channel = new O2.ProducerScope();
      if(this.collectTo(channel, continuation) != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         channel.close();
      }

      return P2.FlowKt.emitAll(collector, channel, continuation);
   }

   @Override
   public String toString() {
      return this.getClass().getSimpleName() + "[context=" + this.context + ", capacity=" + this.capacity + ", onBufferOverflow=" + this.onBufferOverflow + "]";
   }
}
