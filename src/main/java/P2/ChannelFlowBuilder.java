/*
 * Adapts a two-argument suspending block into the collectTo step of the parent channel flow, and
 * passes context, capacity and overflow up to it unchanged.
 */
package P2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.BufferOverflow;

abstract class ChannelFlowBuilder extends Q2.ChannelFlow {
   private final Function2 block;

   public ChannelFlowBuilder(Function2 block, CoroutineContext context, int capacity, BufferOverflow overflow) {
      super(context, capacity, overflow);
      this.block = block;
   }

   @Override
   protected Object collectTo(O2.ProducerScope scope, Continuation continuation) {
      Object result = this.block.invoke(scope, continuation);
      // The suspended marker is passed back as is so the caller can resume later; any finished
      // result is replaced by Unit, dropping the block's own return value.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public String toString() {
      return "block[" + this.block + "] -> " + super.toString();
   }
}
