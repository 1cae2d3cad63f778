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
public class ProducerScope implements ReceiveChannel {
   private final Queue<Object> queue = new LinkedList<>();
   private Function2 receiver;
   private Continuation continuation;
   private boolean closed;

   /**
    * Never suspends here; a real channel's send can wait for buffer room.
    */
   public Object send(Object value, Continuation continuation) {
      if(this.closed) {
         throw new IllegalStateException("Channel was closed");
      }

      if(this.receiver == null) {
         this.queue.add(value);
      } else {
         this.receiver.invoke(value, this.continuation);
      }

      return Unit.INSTANCE;
   }

   public void close() {
      this.closed = true;
   }

   @Override
   public Object consumeEach(Function2 receiver, Continuation continuation) {
      while(!this.queue.isEmpty()) {
         receiver.invoke(this.queue.remove(), continuation);
      }

      if(this.closed) {
         return Unit.INSTANCE;
      }

      this.receiver = receiver;
      this.continuation = continuation;
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }
}
