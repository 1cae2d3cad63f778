package P2;

/**
 * The callback flow: its block sends into the channel it is given, from the block or later from callbacks.
 */
final class b_2 extends c_2 {
   /**
    * Bits 4 and 8 of the mask mean the capacity and the overflow were omitted: they take the defaults
    * (-2, buffered; suspend). The omitted context (bit 2) is null.
    */
   public b_2(C2.p_2 block, u2.g_2 context, int capacity, O2.a_2 overflow, int mask, Object marker) {
      super(block, context, (mask & 4) != 0 ? -2 : capacity, (mask & 8) != 0 ? O2.a_2.SUSPEND : overflow);
   }
}
