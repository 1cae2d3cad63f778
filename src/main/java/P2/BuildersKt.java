/*
 * Wraps a block as a flow, either a plain flow or a callback-based one.
 */
package P2;

import kotlin.jvm.functions.Function2;

abstract class BuildersKt {
   public static final Flow callbackFlow(Function2 block) {
      // Mask 14 sets bits 2, 4 and 8, so every optional argument takes its default.
      return new CallbackFlowBuilder(block, null, 0, null, 14, null);
   }

   public static final Flow flow(Function2 block) {
      return new SafeFlow(block);
   }
}
