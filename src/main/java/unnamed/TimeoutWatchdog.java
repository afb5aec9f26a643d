/*
 * Tracks timeouts in a shared linked queue guarded by one static lock. enter schedules this
 * instance, and exit removes it and reports whether it had timed out. State 0 means not entered, 1
 * means queued and 2 means timed out, so enter and exit calls must alternate.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public class TimeoutWatchdog extends TimeoutBase {
    public static TimeoutWatchdog head;
    public static final ReentrantLock LOCK = new ReentrantLock();
    public static final Condition condition;
    /**
     * Sixty seconds, kept in both milliseconds and nanoseconds.
     */
    public static final long IDLE_TIMEOUT_MILLIS;
    public static final long IDLE_TIMEOUT_NANOS;
    public int state;
    public TimeoutWatchdog next;
    public long idleStartNanos;

    static {
        Condition newCondition = LOCK.newCondition();
        newCondition.getClass();
        condition = newCondition;
        IDLE_TIMEOUT_MILLIS = 60000L;
        IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(60000L);
    }

    public final void enter() {
        long timeout = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        // With no timeout and no deadline, nothing is scheduled and state stays 0, so a later exit
        // returns false.
        if (timeout != 0 || hasDeadline) {
            ReentrantLock reentrantLock = LOCK;
            reentrantLock.lock();
            try {
                // A second enter without an exit throws, even when the first one timed out.
                if (this.state != 0) {
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
                this.state = 1;
                IdleTimeout.schedule(this, timeout, hasDeadline);
                Unit unit = Unit.INSTANCE;
                reentrantLock.unlock();
            } catch (Throwable th) {
                reentrantLock.unlock();
                throw th;
            }
        }
    }

    public final boolean exit() {
        ReentrantLock reentrantLock = LOCK;
        reentrantLock.lock();
        try {
            int previousState = this.state;
            this.state = 0;
            boolean timedOut = false;
            if (previousState == 1) {
                // Unlink this node from the queue.
                TimeoutWatchdog node = head;
                // The search starts from head but compares each node's successor, so head itself
                // is never matched and acts as a sentinel; reaching the end without finding this
                // node throws.
                while (true) {
                    if (node == null) {
                        throw new IllegalStateException("node was not found in the queue");
                    }
                    TimeoutWatchdog nextNode = node.next;
                    if (nextNode == this) {
                        node.next = this.next;
                        this.next = null;
                        break;
                    }
                    node = nextNode;
                }
            } else if (previousState == 2) {
                // State 2 reports a timeout and needs no unlinking here.
                timedOut = true;
            }
            reentrantLock.unlock();
            return timedOut;
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }

    public void onTimeout() {
    }
}
