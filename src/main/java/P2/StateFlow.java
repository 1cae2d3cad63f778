/*
 * Marker type that adds nothing to SharedFlow beyond its own name.
 */
package P2;

public interface StateFlow extends SharedFlow {
}
