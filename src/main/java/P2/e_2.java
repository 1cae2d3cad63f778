package P2;

public interface e_2 {
   /**
    * Returns the suspended marker while pending, otherwise a completion value.
    */
   Object collect(f collector, u2.d_2 continuation);
}
