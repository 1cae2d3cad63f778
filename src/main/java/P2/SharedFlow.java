/*
 * Narrows Flow into a shared-flow type, redeclaring collect with the same signature.
 */
package P2;

import kotlin.coroutines.Continuation;

public interface SharedFlow extends Flow {
   @Override
   Object collect(FlowCollector collector, Continuation continuation);
}
