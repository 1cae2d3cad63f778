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
 * The mutable state flow. Null is held as the null stand-in and read back as null. A collector gets the
 * current value, then each later distinct value as it is set; its collection stays pending.
 */
final class u_2 implements p_2 {
   private final List<Consumer<Object>> a = new CopyOnWriteArrayList<>();
   private volatile Object b;

   public u_2(Object initialValue) {
      this.b = initialValue;
   }

   @Override
   public Object getValue() {
      Object state = this.b;
      return state == NullSurrogateKt.NULL ? null : state;
   }

   @Override
   public void setValue(Object value) {
      Object state = value == null ? NullSurrogateKt.NULL : value;
      if(Objects.equals(this.b, state)) {
         return;
      }

      this.b = state;
      for(Consumer<Object> subscriber : this.a) {
         this.c(subscriber, value);
      }
   }

   @Override
   public Object emit(Object value, Continuation continuation) {
      this.setValue(value);
      return Unit.INSTANCE;
   }

   @Override
   public Object collect(f collector, Continuation continuation) {
      Consumer<Object> subscriber = value -> collector.emit(value, continuation);
      this.a.add(subscriber);
      this.c(subscriber, this.getValue());
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }

   /**
    * A collector that fails ends its collection.
    */
   private void c(Consumer<Object> subscriber, Object value) {
      try {
         subscriber.accept(value);
      } catch (Throwable e) {
         this.a.remove(subscriber);
         throw e;
      }
   }
}
