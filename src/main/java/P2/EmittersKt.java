/*
 * Holds the activity check that FlowKt forwards to, which emitAll calls before it consumes a
 * channel.
 */
package P2;

abstract class EmittersKt {
   public static final void ensureActive(FlowCollector collector) {
   }
}
