/*
 * Drives hand-built continuation classes from Java through Kotlin's Continuation interface. Root
 * ends a chain by completing a future with whatever resumeWith receives, and frame() puts a
 * ResumableContinuation in front of it that rethrows a failure or passes the value on, so a test
 * can await the final value. The tests cover releasing an intercepted continuation, resuming
 * suspend functions through such frames, ScopeCoroutine resuming its completion inline or through
 * a dispatcher, and RefCountedNode's pointer and cleaned counts.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoroutineContinuationsTest {
    static final CoroutineContext NONE = EmptyCoroutineContext.INSTANCE;

    static final class Root extends CompletableFuture<Object> implements Continuation<Object> {
        final CoroutineContext context;

        Root(CoroutineContext context) {
            this.context = context;
        }

        public CoroutineContext getContext() {
            return context;
        }

        /**
         * The result completes the future unchanged, exactly as Kotlin hands it over.
         */
        public void resumeWith(Object result) {
            complete(result);
        }

        Object await() throws Exception {
            // The 5 s bound turns a continuation that never resumes into a failed test instead of
            // a hang.
            return get(5, TimeUnit.SECONDS);
        }
    }

    static Root root() {
        return new Root(NONE);
    }

    static ResumableContinuation frame(Root root) {
        return new ResumableContinuation(root) {
            public Object invokeSuspend(Object result) {
                // A failure result is rethrown; any other value becomes this frame's result and
                // goes on to root.
                ResultKt.throwOnFailure(result);
                return result;
            }
        };
    }

    @Test
    public void releaseInterceptedDetachesTaskWaitingWhileBusy() {
        // The Runnable::run interceptor runs dispatched work inline.
        Root root = new Root(new ContextInterceptor(Runnable::run));
        List<CancellableTask> children = new ArrayList<>();
        CancellableTask later = new CancellableTask(children);
        // Each pass sets a different state on the intercepted continuation: a task, the BUSY
        // marker or an unrelated object; null skips interception entirely.
        for (Object state : new Object[] {new CancellableTask(children), ContinuationMarkers.BUSY, "other", null}) {
            ResumableContinuation frame = frame(root);
            assertSame(root.context, frame.getContext());
            if (state != null) {
                InterceptedContinuation intercepted = (InterceptedContinuation) ContinuationUtils.intercepted(frame);
                intercepted.state = state;
                if (state == ContinuationMarkers.BUSY) {
                    // After 100 ms another thread replaces BUSY with a task, which
                    // releaseIntercepted must wait for and then detach.
                    CompletableFuture.delayedExecutor(100, TimeUnit.MILLISECONDS).execute(() -> intercepted.state = later);
                }
            }
            frame.releaseIntercepted();
            // Whatever the state, the frame's intercepted slot ends at the completed marker.
            assertSame(CompletedContinuation.INSTANCE, frame.intercepted);
        }
        // Every task put in a state has been detached from children.
        assertTrue(children.isEmpty());
    }

    @Test
    public void resumeReentersTheSuspendFunctionWithTheResult() throws Exception {
        StateMachine machine = new StateMachine();
        Root awaited = root();
        // await suspends until machine.result completes; completing it resumes the frame, which
        // hands "done" to root.
        StateMachine.await(machine, null, null, frame(awaited));
        machine.result.complete("done");
        assertEquals("done", awaited.await());
        Root plain = root();
        // The result is already complete, so the same value reaches a root passed directly.
        StateMachine.await(machine, null, null, plain);
        assertEquals("done", plain.await());

        SuspendingHandler handler = new SuspendingHandler(Runnable::run, in -> in + "!");
        Root handled = root();
        handler.handle("hi", frame(handled));
        assertEquals("hi!", handled.await());

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("p", 0);
        Root stored = root();
        // setInt stores 5 as a long and resumes with Unit.
        new SharedPreferencesApiRegistrar(prefs).setInt("n", 5L, frame(stored));
        assertSame(Unit.INSTANCE, stored.await());
        assertEquals(5L, prefs.getLong("n", 0));
    }

    @Test
    public void resumesCompletionDirectlyOrThroughDispatcher() throws Exception {
        Root direct = root();
        ScopeCoroutine coroutine = new ScopeCoroutine(NONE, direct);
        coroutine.resumeWith(7);
        assertEquals(7, direct.await());
        Exception value = new Exception();
        Root valued = root();
        // An Exception passed as a value, not as a failure, comes back as the same object.
        new ScopeCoroutine(NONE, valued).resumeWith(value);
        assertSame(value, valued.await());
        // The caller frame is null when the completion is a plain Root, and is the completion
        // itself when that is another ScopeCoroutine.
        assertNull(coroutine.getCallerFrame());
        assertSame(coroutine, new ScopeCoroutine(NONE, coroutine).getCallerFrame());

        List<Runnable> dispatcher = new ArrayList<>();
        Root dispatched = new Root(new ContextInterceptor(dispatcher::add));
        // Through a queuing dispatcher nothing completes until the queued task is run.
        new ScopeCoroutine(NONE, dispatched).resumeIntercepted(8);
        assertFalse(dispatched.isDone());
        dispatcher.get(0).run();
        assertEquals(8, dispatched.await());
    }

    static final class Node extends RefCountedNode {
        Node(Node prev, int pointers) {
            super(0, prev, pointers);
        }

        /**
         * Two slots must be cleaned before the node can be unlinked.
         */
        public int expectedPointers() {
            return 2;
        }

        public void onSlotCancelled(int slot, CoroutineContext context) {
            incrementCleaned();
        }
    }

    @Test
    public void nodeCountsPointersAndUnlinksWhenCleaned() {
        Node a = new Node(null, 0);
        Node b = new Node(a, 0);
        Node c = new Node(b, 1);
        new Node(c, 0);
        b.onSlotCancelled(0, null);
        assertTrue(b.tryAddPointer());
        // The cleaned count sits above bit 16 and pointers below it: one clean gives 1 << 16, and
        // one pointer more gives 65537.
        assertEquals((1 << 16) + 1, RefCountedNode.pointersUpdater.get(b));
        // Back at zero pointers, but with 1 of 2 slots cleaned, the node stays linked.
        assertFalse(b.decrementPointers());
        assertSame(b, a.nextNode());
        b.onSlotCancelled(1, null);
        // The second clean, with no pointers held, unlinks b, so a now links to c.
        assertSame(c, a.nextNode());
        // A removed node accepts no more pointers.
        assertFalse(b.tryAddPointer());
        c.incrementCleaned();
        c.incrementCleaned();
        // c started with one pointer; with both slots cleaned, dropping that pointer returns true.
        assertTrue(c.decrementPointers());
    }
}
