package P2;

/**
 * A mutable state that is both a flow and a collector.
 */
public interface p_2 extends t_2, s_2, f {
   void setValue(Object value);

   Object getValue();
}
