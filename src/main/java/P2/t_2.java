package P2;

/**
 * Marker subtype with no extra members.
 */
public interface t_2 extends s_2 {
}
