package P2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * The callback flow: its block sends into the channel it is given, from the block or later from callbacks.
 */
final class CallbackFlowBuilder extends ChannelFlowBuilder {
   /**
    * Bits 4 and 8 of the mask mean the capacity and the overflow were omitted: they take the defaults
    * (-2, buffered; suspend). The omitted context (bit 2) is null.
    */
   public CallbackFlowBuilder(Function2 block, CoroutineContext context, int capacity, BufferOverflow overflow, int mask, Object marker) {
      // With the mask 14 from callbackFlow, the passed 0 and null are ignored: capacity becomes -2
      // and overflow SUSPEND.
      super(block, context, (mask & 4) != 0 ? -2 : capacity, (mask & 8) != 0 ? BufferOverflow.SUSPEND : overflow);
   }
}
