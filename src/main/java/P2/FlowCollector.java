/*
 * Declares the suspending emit call through which a collector receives values.
 */
package P2;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
   Object emit(Object value, Continuation continuation);
}
