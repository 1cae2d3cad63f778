package P2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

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
      return state == Q2.i_2.a ? null : state;
   }

   @Override
   public void setValue(Object value) {
      Object state = value == null ? Q2.i_2.a : value;
      if(Objects.equals(this.b, state)) {
         return;
      }

      this.b = state;
      for(Consumer<Object> subscriber : this.a) {
         this.c(subscriber, value);
      }
   }

   @Override
   public Object emit(Object value, u2.d_2 continuation) {
      this.setValue(value);
      return r2.u_2.a;
   }

   @Override
   public Object collect(f collector, u2.d_2 continuation) {
      Consumer<Object> subscriber = value -> collector.emit(value, continuation);
      this.a.add(subscriber);
      this.c(subscriber, this.getValue());
      return v2.b_2.c();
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
