/*
 * Public facade for the flow helpers. Each method forwards its arguments unchanged to the
 * package-private class that implements it, so code outside the package only needs this class.
 */
package P2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class FlowKt {
   /**
    * Wraps the state in a view that only forwards collection.
    */
   public static final StateFlow asStateFlow(MutableStateFlow state) {
      return ShareKt.asStateFlow(state);
   }

   public static final Flow callbackFlow(Function2 block) {
      return BuildersKt.callbackFlow(block);
   }

   public static final Flow conflate(Flow flow) {
      return ContextKt.conflate(flow);
   }

   public static final Flow dropWhile(Flow flow, Function2 action) {
      return LimitKt.dropWhile(flow, action);
   }

   public static final Object emitAll(FlowCollector collector, O2.ReceiveChannel channel, Continuation continuation) {
      return ChannelsKt.emitAll(collector, channel, continuation);
   }

   public static final Object emitAll(FlowCollector collector, Flow flow, Continuation continuation) {
      return CollectKt.emitAll(collector, flow, continuation);
   }

   public static final void ensureActive(FlowCollector collector) {
      EmittersKt.ensureActive(collector);
   }

   /**
    * Returns the suspended marker while the flow is still waiting, and throws
    * NoSuchElementException for an empty flow.
    */
   public static final Object first(Flow flow, Continuation continuation) {
      return ReduceKt.first(flow, continuation);
   }

   public static final Flow flow(Function2 block) {
      return BuildersKt.flow(block);
   }
}
