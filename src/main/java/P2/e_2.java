package P2;

import kotlin.coroutines.Continuation;

public interface e_2 {
   /**
    * Returns the suspended marker while pending, otherwise a completion value.
    */
   Object collect(f collector, Continuation continuation);
}
