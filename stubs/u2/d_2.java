package u2;

/**
 * Stand-in for a continuation. Calls here are synchronous, so it only travels with them.
 */
public interface d_2 {
}
