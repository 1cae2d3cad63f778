package O2;

/**
 * Stand-in for the receiving side of a channel.
 */
public interface s_2 {
   /**
    * Hands the receiver (value, continuation) each value sent so far, then each later one as it is sent.
    * Returns the unit value once the channel is closed and empty, else the suspended marker.
    */
   Object consumeEach(C2.p_2 receiver, u2.d_2 continuation);
}
