package P2;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;

public class FlowTest {
   private static final Object UNIT = Unit.INSTANCE;
   private static final Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
   private final List<Object> got = new ArrayList<>();
   private final f into = (value, k) -> {
      this.got.add(value);
      return UNIT;
   };

   private static e_2 of(Object... values) {
      return g_2.i((c, k) -> {
         for(Object value : values) {
            ((f)c).emit(value, (Continuation)k);
         }

         return UNIT;
      });
   }

   private void expect(Object... values) {
      assertEquals(Arrays.asList(values), this.got);
   }

   @Test
   public void stateFlowHoldsItsValueAndCollectorsFollowIt() {
      p_2 state = v_2.a(null);
      assertNull(state.getValue());
      assertSame(SUSPENDED, state.collect(this.into, null));
      state.setValue("a");
      state.setValue("a");
      assertSame(UNIT, state.emit("b", null));
      state.setValue(null);
      assertNull(state.getValue());
      this.expect(null, "a", "b", null);
   }

   @Test
   public void asStateFlowIsAReadOnlyViewThatFollows() {
      p_2 state = v_2.a(1);
      t_2 view = g_2.a(state);
      assertFalse(view instanceof p_2);
      assertSame(SUSPENDED, view.collect(this.into, null));
      state.setValue(2);
      this.expect(1, 2);
   }

   @Test
   public void flowRunsItsBlockOnEachCollect() {
      e_2 flow = of(1, 2);
      assertSame(UNIT, flow.collect(this.into, null));
      assertSame(UNIT, flow.collect(this.into, null));
      this.expect(1, 2, 1, 2);
   }

   @Test
   public void callbackFlowProducerSendsIntoItsChannel() {
      O2.r_2[] scope = new O2.r_2[1];
      e_2 flow = g_2.b((s, k) -> {
         scope[0] = (O2.r_2)s;
         scope[0].send("a", null);
         return SUSPENDED;
      });
      assertSame(SUSPENDED, flow.collect(this.into, null));
      scope[0].send("b", null);
      // a producer that finishes closes its channel, so the collection completes
      assertSame(UNIT, g_2.b((s, k) -> ((O2.r_2)s).send("c", null)).collect(this.into, null));
      this.expect("a", "b", "c");
   }

   @Test
   public void conflateKeepsOnlyTheLatestWhileTheCollectorIsBusy() {
      p_2 state = v_2.a(1);
      g_2.c(state).collect((value, k) -> {
         this.got.add(value);
         if(value.equals(1)) {
            state.setValue(2);
            state.setValue(3);
         }

         return UNIT;
      }, null);
      state.setValue(4);
      this.expect(1, 3, 4);
   }

   @Test
   public void dropWhileDropsUntilThePredicateFails() {
      assertSame(UNIT, g_2.d(of(1, 2, 5, 1), (v, k) -> (Integer)v < 3).collect(this.into, null));
      this.expect(5, 1);
   }

   @Test
   public void emitAllPassesAFlowOrAChannelOn() {
      g_2.g(this.into);
      assertSame(UNIT, g_2.f(this.into, of(1), null));
      assertSame(SUSPENDED, g_2.f(this.into, v_2.a(2), null));
      O2.r_2 channel = new O2.r_2();
      channel.send(3, null);
      assertSame(SUSPENDED, g_2.e(this.into, channel, null));
      channel.send(4, null);
      channel.close();
      assertThrows(IllegalStateException.class, () -> channel.send(5, null));
      O2.r_2 closed = new O2.r_2();
      closed.send(5, null);
      closed.close();
      assertSame(UNIT, g_2.e(this.into, closed, null));
      this.expect(1, 2, 3, 4, 5);
   }

   @Test
   public void firstTakesTheFirstValueAndStops() {
      assertEquals(1, g_2.h(g_2.i((c, k) -> {
         ((f)c).emit(1, null);
         throw new AssertionError("not stopped");
      }), null));
      assertEquals("s", g_2.h(v_2.a("s"), null));
      assertThrows(NoSuchElementException.class, () -> g_2.h(of(), null));
      // a flow that waits gives no value yet; what it sends later is let go
      O2.r_2[] scope = new O2.r_2[1];
      assertSame(SUSPENDED, g_2.h(g_2.b((s, k) -> {
         scope[0] = (O2.r_2)s;
         return SUSPENDED;
      }), null));
      assertSame(UNIT, scope[0].send(1, null));
   }

   @Test
   public void aStateCollectorThatFailsIsDropped() {
      p_2 state = v_2.a(0);
      f failing = (value, k) -> {
         throw new IllegalArgumentException();
      };
      assertThrows(IllegalArgumentException.class, () -> state.collect(failing, null));
      state.setValue(1);
      assertEquals(1, state.getValue());
   }
}
