package M2;

/**
 * Stand-in for a job, the owner of a coroutine.
 */
public interface v0_2 {
}
