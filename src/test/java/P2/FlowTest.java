/*
 * Drives a flow library by calling its suspending functions directly from Java with null
 * continuations, then checks the returned marker. UNIT means the call finished, and SUSPENDED
 * means it is still waiting for more values. Each test collects into the shared got list through
 * the into collector. expect then compares the whole list at the end, so the order of delivery
 * across several collects is part of every check.
 */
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
   /**
    * Results are identity markers, so the tests compare them with assertSame rather than equals.
    */
   private static final Object UNIT = Unit.INSTANCE;
   private static final Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
   private final List<Object> got = new ArrayList<>();
   /**
    * Appends each value and returns UNIT at once, so delivering a value never suspends the
    * emitter.
    */
   private final FlowCollector into = (value, k) -> {
      this.got.add(value);
      return UNIT;
   };

   /**
    * Builds a cold flow whose block emits the given values in order, anew on every collect.
    */
   private static Flow of(Object... values) {
      return FlowKt.flow((c, k) -> {
         for(Object value : values) {
            ((FlowCollector)c).emit(value, (Continuation)k);
         }

         return UNIT;
      });
   }

   private void expect(Object... values) {
      assertEquals(Arrays.asList(values), this.got);
   }

   @Test
   public void stateFlowHoldsItsValueAndCollectorsFollowIt() {
      MutableStateFlow state = StateFlowKt.MutableStateFlow(null);
      assertNull(state.getValue());
      // Collecting delivers the current value, null here, straight away and then stays suspended.
      // The collector remains registered, so the later setValue and emit calls reach it.
      assertSame(SUSPENDED, state.collect(this.into, null));
      state.setValue("a");
      // Setting an equal value again delivers nothing, which is why only one "a" appears in the
      // expected list.
      state.setValue("a");
      assertSame(UNIT, state.emit("b", null));
      state.setValue(null);
      assertNull(state.getValue());
      this.expect(null, "a", "b", null);
   }

   @Test
   public void asStateFlowIsAReadOnlyViewThatFollows() {
      MutableStateFlow state = StateFlowKt.MutableStateFlow(1);
      StateFlow view = FlowKt.asStateFlow(state);
      // The view follows the state's values but cannot be cast back to a mutable flow.
      assertFalse(view instanceof MutableStateFlow);
      assertSame(SUSPENDED, view.collect(this.into, null));
      state.setValue(2);
      this.expect(1, 2);
   }

   @Test
   public void flowRunsItsBlockOnEachCollect() {
      Flow flow = of(1, 2);
      // Both collects return UNIT and replay the block, giving 1, 2, 1, 2.
      assertSame(UNIT, flow.collect(this.into, null));
      assertSame(UNIT, flow.collect(this.into, null));
      this.expect(1, 2, 1, 2);
   }

   @Test
   public void callbackFlowProducerSendsIntoItsChannel() {
      // A one-element array lets the lambda hand its producer scope out to the test.
      O2.ProducerScope[] scope = new O2.ProducerScope[1];
      Flow flow = FlowKt.callbackFlow((s, k) -> {
         scope[0] = (O2.ProducerScope)s;
         scope[0].send("a", null);
         // Returning SUSPENDED keeps the producer open, so the collect stays suspended and the
         // later send of "b" still reaches the collector.
         return SUSPENDED;
      });
      assertSame(SUSPENDED, flow.collect(this.into, null));
      scope[0].send("b", null);
      // a producer that finishes closes its channel, so the collection completes
      assertSame(UNIT, FlowKt.callbackFlow((s, k) -> ((O2.ProducerScope)s).send("c", null)).collect(this.into, null));
      this.expect("a", "b", "c");
   }

   @Test
   public void conflateKeepsOnlyTheLatestWhileTheCollectorIsBusy() {
      MutableStateFlow state = StateFlowKt.MutableStateFlow(1);
      // While the collector handles 1, it sets 2 and then 3. Only the latest value, 3, is
      // delivered, and 4 follows normally, giving 1, 3, 4.
      FlowKt.conflate(state).collect((value, k) -> {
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
      // 1 and 2 are dropped, 5 fails the predicate, and from then on the trailing 1 passes even
      // though it is below 3.
      assertSame(UNIT, FlowKt.dropWhile(of(1, 2, 5, 1), (v, k) -> (Integer)v < 3).collect(this.into, null));
      this.expect(5, 1);
   }

   @Test
   public void emitAllPassesAFlowOrAChannelOn() {
      // Passing a plain collector to ensureActive does not throw.
      FlowKt.ensureActive(this.into);
      assertSame(UNIT, FlowKt.emitAll(this.into, of(1), null));
      // A state flow delivers its value 2 and then leaves emitAll suspended, because it never
      // completes.
      assertSame(SUSPENDED, FlowKt.emitAll(this.into, StateFlowKt.MutableStateFlow(2), null));
      O2.ProducerScope channel = new O2.ProducerScope();
      channel.send(3, null);
      // The buffered 3 is delivered at once and emitAll stays suspended, so 4 arrives later.
      // Sending after close throws IllegalStateException.
      assertSame(SUSPENDED, FlowKt.emitAll(this.into, channel, null));
      channel.send(4, null);
      channel.close();
      assertThrows(IllegalStateException.class, () -> channel.send(5, null));
      O2.ProducerScope closed = new O2.ProducerScope();
      closed.send(5, null);
      closed.close();
      // A channel closed with 5 still buffered delivers 5, then completes, so emitAll returns
      // UNIT.
      assertSame(UNIT, FlowKt.emitAll(this.into, closed, null));
      this.expect(1, 2, 3, 4, 5);
   }

   @Test
   public void firstTakesTheFirstValueAndStops() {
      // first stops the flow after its first emit, so the AssertionError that follows is never
      // reached.
      assertEquals(1, FlowKt.first(FlowKt.flow((c, k) -> {
         ((FlowCollector)c).emit(1, null);
         throw new AssertionError("not stopped");
      }), null));
      assertEquals("s", FlowKt.first(StateFlowKt.MutableStateFlow("s"), null));
      assertThrows(NoSuchElementException.class, () -> FlowKt.first(of(), null));
      // a flow that waits gives no value yet; what it sends later is let go
      O2.ProducerScope[] scope = new O2.ProducerScope[1];
      assertSame(SUSPENDED, FlowKt.first(FlowKt.callbackFlow((s, k) -> {
         scope[0] = (O2.ProducerScope)s;
         return SUSPENDED;
      }), null));
      // The send still returns UNIT even though nothing takes the value.
      assertSame(UNIT, scope[0].send(1, null));
   }

   @Test
   public void aStateCollectorThatFailsIsDropped() {
      MutableStateFlow state = StateFlowKt.MutableStateFlow(0);
      FlowCollector failing = (value, k) -> {
         throw new IllegalArgumentException();
      };
      // The failure from delivering the initial 0 escapes collect. The next setValue then
      // succeeds, so the failed collector is not kept to throw again.
      assertThrows(IllegalArgumentException.class, () -> state.collect(failing, null));
      state.setValue(1);
      assertEquals(1, state.getValue());
   }
}
