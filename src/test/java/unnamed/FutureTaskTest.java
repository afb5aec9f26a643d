/*
 * Checks futures and dispatch. A JobHandle is adapted into a ListenableResult, and void functions
 * and queued requests are dispatched. The remaining checks cover several tagged TaskRunnable
 * kinds, failure reporting, scan-result forwarding, and the failure path of AdaptiveTrackFactory.
 * The shared log and callback record everything in arrival order, and several assertions compare
 * the whole log. Each test therefore clears the log wherever a new phase starts.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;

public class FutureTaskTest {
    final List<Object> log = new ArrayList<>();
    /**
     * Results and errors both land in log, so a test can check their combined order.
     */
    final TaskCallback callback = new TaskCallback() {
        public void onResult(List<?> results) {
            log.add(results);
        }

        public void onError(Throwable error) {
            log.add(error);
        }
    };

    @Test
    public void dispatcherFuturesAndRequests() {
        TaggedFunction[] handlers = new TaggedFunction[2];
        TaggedDispatcher toFuture = new TaggedDispatcher(0, new TaggedFunction(0, null));
        // The dispatcher passes the handle a handler. The returned result stays pending until that
        // handler is invoked.
        ListenableResult ok = toFuture.apply((JobHandle) handler -> handlers[0] = handler);
        ListenableResult failed = toFuture.apply((JobHandle) handler -> handlers[1] = handler);
        assertFalse(ok.isDone() || failed.isDone());
        // Invoking with null completes normally, while invoking with an exception completes
        // exceptionally.
        handlers[0].invoke(null);
        handlers[1].invoke(new IOException());
        assertTrue(ok.isDone() && !ok.isCompletedExceptionally() && failed.isCompletedExceptionally());
        List<Runnable> queued = new ArrayList<>();
        // A listener added to a finished result is handed to its executor at once. Here that
        // executor only queues it, so it has not run yet.
        ok.addListener(() -> log.add("listener"), queued::add);
        assertEquals(1, queued.size());

        // The void function receives the argument, and applyVoid itself yields null.
        assertNull(new TaggedDispatcher(0, (VoidFunction) v -> { log.add(v); return null; }).applyVoid("v"));
        RequestQueue queue = new RequestQueue(queued::add);
        // The request is counted as pending and passed to the queue's executor. While it runs it
        // logs the count it sees, which is still 1.
        new TaggedDispatcher(0, queue).onRequest(() -> log.add(queue.pendingCount));
        assertEquals(1, queue.pendingCount);
        queued.forEach(Runnable::run);
        // After the queued work runs, the count falls back to 0.
        assertEquals(0, queue.pendingCount);
        // The queued listener runs before the request because it was queued first.
        assertEquals(List.of("v", "listener", 1), log);
    }

    @Test
    public void taskRunnableKinds() {
        Exception error = new Exception();
        // Tag 0 with an error reports the error, and with null reports the list as a result.
        new TaskRunnable(error, new ResultTask(callback), List.of(1), 0).run();
        new TaskRunnable(null, new ResultTask(callback), List.of(1), 0).run();
        ItemEvent event = new ItemEvent() { };
        // Only the first item named "b" may receive the event. The second one fails the test if it
        // is called, and the names "a" and "c" lead to no delivery.
        ArrayList<RegisteredItem> items = new ArrayList<>(List.of(new RegisteredItem("a", null), new RegisteredItem("b", log::add), new RegisteredItem("b", e -> fail())));
        for (String name : new String[]{"a", "b", "c"}) {
            new TaskRunnable(items, event, name, 4).run();
        }
        assertEquals(List.of(error, List.of(1), event), log);

        log.clear();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        RequestProcessor processor = new RequestProcessor(executor);
        // The processor is marked as started before its runnable runs.
        processor.started = true;
        RequestDispatcher dispatcher = new RequestDispatcher(executor);
        Runnable started = () -> log.add("started"), idle = () -> log.add("idle");
        new TaskRunnable(processor, started, idle, 5).run();
        // The processor run logs "started" and the dispatcher run logs "idle".
        new TaskRunnable(dispatcher, started, idle, 8).run();
        assertEquals(List.of("started", "idle"), log);
        ListenableResult submitted = new ListenableResult();
        // The request is submitted to the live executor, and the completer finishes the result
        // with null.
        new TaskRunnable(processor, (RequestData) () -> { }, new ResultCompleter(submitted)).run();
        assertTrue(submitted.isDone() && submitted.join() == null);
        executor.shutdown();
        ListenableResult rejected = new ListenableResult();
        // Once the executor is shut down, submission fails. The failure reaches the result as a
        // RejectedExecutionException instead of being thrown from run.
        new TaskRunnable(dispatcher, (RequestData) () -> { }, new ResultCompleter(rejected)).run();
        assertTrue(rejected.handle((v, e) -> e).join() instanceof RejectedExecutionException);

        log.clear();
        NetworkCall call = new NetworkCall() { };
        ConnectionManager manager = new ConnectionManager(callback);
        ListenableResult connection = new ListenableResult();
        manager.pending = new PendingConnection(call, new ResultCompleter(connection));
        IOException reset = new IOException("reset");
        // A failure for a call other than the pending one leaves the pending connection untouched.
        new TaskRunnable(new ConnectionOwner(manager), new NetworkCall() { }, new CallFailure(reset), 13).run();
        assertFalse(connection.isDone());
        new TaskRunnable(new ConnectionOwner(manager), call, new CallFailure(reset), 13).run();
        // The matching call clears the pending connection, fails its result, moves the manager to
        // state 2, and reports the error to the callback.
        assertTrue(manager.pending == null && connection.isCompletedExceptionally() && manager.state == 2);
        EntryTarget target = new EntryTarget() { };
        // Tag 15 passes the target and the map entry straight to the handler.
        new TaskRunnable((EntryHandler) (t, entry) -> log.add(List.of(t, entry)), target, Map.entry("k", 1), 15).run();
        assertEquals(List.of(reset, List.of(target, Map.entry("k", 1))), log);
    }

    @Test
    public void failuresAndScanValues() {
        TaggedDispatcher reporter = new TaggedDispatcher(0, (ErrorReporter) log::add);
        reporter.onFailure(new IOException("disk full"));
        reporter.onFailure(new IllegalStateException());
        // A failure with a message reports that message. One without a message reports the
        // exception's string form, which is its class name.
        assertEquals(List.of("disk full", "java.lang.IllegalStateException"), log);

        BarcodeAnalyzer analyzer = new BarcodeAnalyzer(null, ScanSpeed.NORMAL, 0, false, null, log::add, null);
        CameraScanTest.Source source = new CameraScanTest.Source();
        ScanSuccessHandler handler = new ScanSuccessHandler(analyzer, new CameraFrame(source, new FrameInfo(0)), null, new AtomicBoolean(), new ObjectHolder());
        // Tag 26 forwards the scan result to the analyzer's callback as raw value strings.
        new TaggedDispatcher(26, handler).forwardValue(List.of(new Barcode("x")));
        assertEquals(List.of("x"), log.get(2));
        // Forwarding must close the frame's source exactly once.
        assertEquals(1, source.closed);

        log.clear();
        AtomicBoolean finished = new AtomicBoolean();
        TaskState state = new TaskState();
        state.results.add("partial");
        // The failure marks the task finished. Results gathered so far are reported before the
        // failure message.
        new AdaptiveTrackFactory(new TaskCoordinator(log::add), finished, state, callback).onFailure(new RuntimeException("boom"));
        assertTrue(finished.get() && log.equals(List.of(List.of("partial"), "boom")));
    }
}
