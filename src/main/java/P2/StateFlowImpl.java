package P2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * The mutable state flow. Null is held as the NULL surrogate and read back as null. A collector gets the
 * current value, then each later distinct value as it is set; its collection stays pending.
 */
final class StateFlowImpl implements MutableStateFlow {
   /**
    * Copy-on-write, so setValue can iterate while collect adds and deliver removes subscribers.
    */
   private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();
   private volatile Object state;

   public StateFlowImpl(Object initialValue) {
      this.state = initialValue;
   }

   @Override
   public Object getValue() {
      // Read once, so the check and the return see the same value of the volatile field.
      Object state = this.state;
      return state == NullSurrogateKt.NULL ? null : state;
   }

   @Override
   public void setValue(Object value) {
      Object state = value == null ? NullSurrogateKt.NULL : value;
      // Compared after null becomes NULL, so setting null twice notifies only once.
      if(Objects.equals(this.state, state)) {
         return;
      }

      this.state = state;
      for(Consumer<Object> subscriber : this.subscribers) {
         // Subscribers get the value as passed, so null arrives as null.
         this.deliver(subscriber, value);
      }
   }

   @Override
   public Object emit(Object value, Continuation continuation) {
      this.setValue(value);
      return Unit.INSTANCE;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      Consumer<Object> subscriber = value -> collector.emit(value, continuation);
      this.subscribers.add(subscriber);
      // Registered before the first delivery, so a value set during it reaches this collector too.
      this.deliver(subscriber, this.getValue());
      // Collection never completes; it always returns the suspended marker.
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }

   /**
    * A collector that fails ends its collection.
    */
   private void deliver(Consumer<Object> subscriber, Object value) {
      try {
         subscriber.accept(value);
      } catch (Throwable e) {
         this.subscribers.remove(subscriber);
         // Rethrown, so the failure reaches the caller of setValue or collect.
         throw e;
      }
   }
}
