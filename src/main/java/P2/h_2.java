package P2;

import kotlin.jvm.functions.Function2;

abstract class h_2 {
   public static final e_2 a(Function2 block) {
      // The trailing 14 is passed as the defaults mask for the omitted arguments.
      return new b_2(block, null, 0, null, 14, null);
   }

   public static final e_2 b(Function2 block) {
      return new r_2(block);
   }
}
