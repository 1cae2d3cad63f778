/*
 * A read-only view of a state flow: collection goes straight to the source, and nothing else of
 * the source is reachable through it.
 */
package P2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

final class ReadonlyStateFlow implements StateFlow, Flow {
   private final Job owner;
   private final StateFlow source;

   public ReadonlyStateFlow(StateFlow source, Job owner) {
      this.owner = owner;
      this.source = source;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      return this.source.collect(collector, continuation);
   }
}
