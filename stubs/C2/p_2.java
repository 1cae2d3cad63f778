package C2;

/**
 * Stand-in for a two-argument function.
 */
public interface p_2 {
   Object invoke(Object first, Object second);
}
