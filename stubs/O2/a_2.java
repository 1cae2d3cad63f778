package O2;

/**
 * Stand-in for a channel's buffer overflow policy; only the default is used.
 */
public enum a_2 {
   SUSPEND
}
