package P2;

public interface f {
   /**
    * Emitting may suspend; the return value signals suspension.
    */
   Object emit(Object value, u2.d_2 continuation);
}
