package O2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the receiving side of a channel.
 */
public interface ReceiveChannel {
   /**
    * Hands the receiver (value, continuation) each value sent so far, then each later one as it is sent.
    * Returns the unit value once the channel is closed and empty, else the suspended marker.
    */
   Object consumeEach(Function2 receiver, Continuation continuation);
}
