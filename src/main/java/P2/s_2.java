package P2;

import kotlin.coroutines.Continuation;

public interface s_2 extends e_2 {
   /**
    * Collection of this flow never returns normally except via suspension or completion value.
    */
   @Override
   Object collect(f collector, Continuation continuation);
}
