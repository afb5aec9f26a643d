/*
 * Runs one daemon watchdog thread over a linked queue sorted by deadline, behind the sentinel
 * TimeoutWatchdog.head, with all queue access under TimeoutWatchdog.LOCK. schedule works out a
 * node's deadline, inserts it in order and signals the watchdog when the node becomes first. The
 * watchdog sleeps until the first deadline, unlinks each expired node and calls onTimeout outside
 * the lock. After an idle spell it nulls head and exits, so a later schedule starts a new thread.
 * The class also says which subtitle MIME types are parsed and how their cues replace each other.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class IdleTimeout {
    /**
     * Queues the node sorted by its deadline (idleStartNanos holds it) behind TimeoutWatchdog.head,
     * starting the watchdog thread when there is no queue. Called with TimeoutWatchdog.LOCK held.
     */
    public static void schedule(TimeoutWatchdog node, long timeoutNanos, boolean hasDeadline) {
        // head being null means no thread is running; the sentinel and the thread are created
        // together under the lock, so only one thread is started.
        if (TimeoutWatchdog.head == null) {
            TimeoutWatchdog.head = new TimeoutWatchdog();
            // Daemon, so a waiting watchdog does not keep the JVM alive.
            Thread thread = new Thread(IdleTimeout::watchdog, "Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long now = System.nanoTime();
        // With both set, the sooner limit wins: a 5 s timeout and a deadline 2 s away give now + 2
        // s.
        if (timeoutNanos != 0 && hasDeadline) {
            node.idleStartNanos = now + Math.min(timeoutNanos, node.deadlineNanoTime - now);
        } else if (timeoutNanos != 0) {
            node.idleStartNanos = now + timeoutNanos;
        } else {
            node.idleStartNanos = node.deadlineNanoTime;
        }
        TimeoutWatchdog prev = TimeoutWatchdog.head;
        // Comparing offsets from now instead of raw nanoTime values keeps the order right if
        // nanoTime wraps; <= places equal deadlines after existing ones, so they time out in the
        // order they were scheduled.
        while (prev.next != null && prev.next.idleStartNanos - now <= node.idleStartNanos - now) {
            prev = prev.next;
        }
        node.next = prev.next;
        prev.next = node;
        if (prev == TimeoutWatchdog.head) {
            // The first deadline changed: wake the watchdog to wait for the new one.
            TimeoutWatchdog.condition.signal();
        }
    }

    /**
     * Tells each node whose time ran out (state 2, so that exit reports it) and ends itself once
     * the queue stayed empty for IDLE_TIMEOUT_MILLIS.
     */
    static void watchdog() {
        while (true) {
            TimeoutWatchdog timedOut = null;
            TimeoutWatchdog.LOCK.lock();
            try {
                TimeoutWatchdog head = TimeoutWatchdog.head;
                TimeoutWatchdog node = head.next;
                // With an empty queue, wait up to IDLE_TIMEOUT_MILLIS; a signal from schedule ends
                // the wait early, so the thread quits only if the queue is still empty and the
                // full time has passed.
                if (node == null) {
                    long start = System.nanoTime();
                    TimeoutWatchdog.condition.await(TimeoutWatchdog.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
                    if (head.next == null && System.nanoTime() - start >= TimeoutWatchdog.IDLE_TIMEOUT_NANOS) {
                        // Nulling head under the lock makes the next schedule start a new thread.
                        TimeoutWatchdog.head = null;
                        return;
                    }
                } else {
                    // awaitNanos releases the lock while waiting, so schedule can insert an
                    // earlier node; the loop then reads head.next again.
                    long waitNanos = node.idleStartNanos - System.nanoTime();
                    if (waitNanos > 0) {
                        TimeoutWatchdog.condition.awaitNanos(waitNanos);
                    } else {
                        // Unlinks the expired node under the lock; onTimeout runs only after the
                        // unlock, so callbacks never hold LOCK.
                        head.next = node.next;
                        node.next = null;
                        node.state = 2;
                        timedOut = node;
                    }
                }
            } catch (InterruptedException ignored) {
                // Interrupts are not used to stop the watchdog; it ends only when idle.
            } finally {
                TimeoutWatchdog.LOCK.unlock();
            }
            if (timedOut != null) {
                timedOut.onTimeout();
            }
        }
    }

    // The subtitle parser factory part: which subtitle formats it parses, and how their cues follow each other.
    public boolean supportsFormat(TrackFormat format) {
        // Any non-zero behaviour counts as supported.
        return getCueReplacementBehavior(format) != 0;
    }

    /** 1: new cues merge with the shown ones (text formats); 2: each cue set replaces the last (bitmap formats); 0: not parsed. */
    public int getCueReplacementBehavior(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        // A format without a sample MIME type is never parsed.
        if (mimeType == null) {
            return 0;
        }
        // Matching is exact and case-sensitive, so "text/VTT" gives 0.
        switch (mimeType) {
            case "text/vtt":
            case "application/x-subrip":
            case "application/ttml+xml":
            case "application/x-mp4-vtt":
            case "application/x-quicktime-tx3g":
            case "text/x-ssa":
                return 1;
            case "application/pgs":
            case "application/vobsub":
            case "application/dvbsubs":
                return 2;
            default:
                return 0;
        }
    }
}
