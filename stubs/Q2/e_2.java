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
public abstract class e_2 implements P2.e_2 {
   private final CoroutineContext a;
   private final int b;
   private final BufferOverflow d;

   public e_2(CoroutineContext context, int capacity, BufferOverflow overflow) {
      this.a = context;
      this.b = capacity;
      this.d = overflow;
   }

   protected abstract Object c(O2.r_2 scope, Continuation continuation);

   @Override
   public Object collect(P2.f collector, Continuation continuation) {
      O2.r_2 channel = new O2.r_2();
      if(this.c(channel, continuation) != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         channel.close();
      }

      return P2.g_2.e(collector, channel, continuation);
   }

   @Override
   public String toString() {
      return this.getClass().getSimpleName() + "[context=" + this.a + ", capacity=" + this.b + ", onBufferOverflow=" + this.d + "]";
   }
}
