package O2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Stand-in for a producer scope: the channel a producer sends into and one receiver takes from. Values sent
 * before the receiver comes wait in order; after that each goes to it as it is sent.
 */
public class r_2 implements s_2 {
   private final Queue<Object> a = new LinkedList<>();
   private C2.p_2 b;
   private u2.d_2 c;
   private boolean d;

   public Object send(Object value, u2.d_2 continuation) {
      if(this.d) {
         throw new IllegalStateException("Channel was closed");
      }

      if(this.b == null) {
         this.a.add(value);
      } else {
         this.b.invoke(value, this.c);
      }

      return r2.u_2.a;
   }

   public void close() {
      this.d = true;
   }

   @Override
   public Object consumeEach(C2.p_2 receiver, u2.d_2 continuation) {
      while(!this.a.isEmpty()) {
         receiver.invoke(this.a.remove(), continuation);
      }

      if(this.d) {
         return r2.u_2.a;
      }

      this.b = receiver;
      this.c = continuation;
      return v2.b_2.c();
   }
}
