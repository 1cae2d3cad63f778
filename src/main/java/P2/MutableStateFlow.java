/*
 * Combines the state and shared flow views with emit, and adds a readable and writable current
 * value.
 */
package P2;

public interface MutableStateFlow extends StateFlow, SharedFlow, FlowCollector {
   void setValue(Object value);

   Object getValue();
}
