package O2;

import java.util.LinkedList;
import java.util.Queue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for a producer scope: the channel a producer sends into and one receiver takes from. Values sent
 * before the receiver comes wait in order; after that each goes to it as it is sent.
 */
public class r_2 implements s_2 {
   private final Queue<Object> a = new LinkedList<>();
   private Function2 b;
   private Continuation c;
   private boolean d;

   public Object send(Object value, Continuation continuation) {
      if(this.d) {
         throw new IllegalStateException("Channel was closed");
      }

      if(this.b == null) {
         this.a.add(value);
      } else {
         this.b.invoke(value, this.c);
      }

      return Unit.INSTANCE;
   }

   public void close() {
      this.d = true;
   }

   @Override
   public Object consumeEach(Function2 receiver, Continuation continuation) {
      while(!this.a.isEmpty()) {
         receiver.invoke(this.a.remove(), continuation);
      }

      if(this.d) {
         return Unit.INSTANCE;
      }

      this.b = receiver;
      this.c = continuation;
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }
}
