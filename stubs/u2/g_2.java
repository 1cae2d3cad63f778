package u2;

/**
 * Stand-in for a coroutine context. Calls here are synchronous, so it only travels with them.
 */
public interface g_2 {
}
