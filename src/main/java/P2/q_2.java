package P2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

final class q_2 implements t_2, e_2 {
   private final Job a;
   private final t_2 b;

   /**
    * The owner is stored but never read; collection goes straight to the source.
    */
   public q_2(t_2 source, Job owner) {
      this.a = owner;
      this.b = source;
   }

   @Override
   public Object collect(f collector, Continuation continuation) {
      return this.b.collect(collector, continuation);
   }
}
