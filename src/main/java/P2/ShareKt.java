/*
 * Turns a mutable state flow into a read-only view that has no owner job.
 */
package P2;

abstract class ShareKt {
   public static final StateFlow asStateFlow(MutableStateFlow state) {
      return new ReadonlyStateFlow(state, null);
   }
}
