/*
 * Creates mutable state flows and holds the shared NONE and PENDING marker symbols.
 */
package P2;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

public abstract class StateFlowKt {
   private static final Symbol NONE = new Symbol("NONE");
   private static final Symbol PENDING = new Symbol("PENDING");

   public static final MutableStateFlow MutableStateFlow(Object initialValue) {
      // Null is stored as the NULL surrogate, so getValue can map it back to null.
      if(initialValue == null) {
         initialValue = NullSurrogateKt.NULL;
      }

      return new StateFlowImpl(initialValue);
   }

   public static final Symbol none() {
      return NONE;
   }

   public static final Symbol pending() {
      return PENDING;
   }
}
