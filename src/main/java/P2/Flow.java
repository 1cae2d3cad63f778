/*
 * Declares the single collect operation that pushes a flow's values into a collector.
 */
package P2;

import kotlin.coroutines.Continuation;

public interface Flow {
   Object collect(FlowCollector collector, Continuation continuation);
}
