package app.ads;

import com.calldorado.android.actionreceiver.chain.IntentHandler;

/**
 * A thread that waits while a caller search runs (IntentHandler.initialized), woken through
 * IntentHandler.lock when the reply is in, and then runs onRun; onInterrupt runs instead when it
 * is interrupted while waiting.
 */
public abstract class CallRecord extends Thread {

    /**
     * Upper bound on the wait, so onRun still runs when no reply ever wakes the thread.
     */
    private static final long MAX_WAIT_MS = 30000;

    public CallRecord(String name) {
        super(name);
    }

    public abstract void onRun();

    public abstract void onInterrupt();

    public String getTaskName() {
        return getName();
    }

    public String getSummary() {
        return getName() + "(" + getState() + ")";
    }

    @Override
    public void run() {
        long end = System.currentTimeMillis() + MAX_WAIT_MS;
        try {
            synchronized (IntentHandler.lock) {
                // Looping covers spurious wakeups and notifications meant for other waiters: only
                // initialized turning false or the deadline ends the wait.
                while (IntentHandler.initialized && System.currentTimeMillis() < end) {
                    // At least 1 ms, because wait(0) would wait with no timeout at all.
                    IntentHandler.lock.wait(Math.max(1, end - System.currentTimeMillis()));
                }
            }
        } catch (InterruptedException e) {
            onInterrupt();
            return;
        }
        // Also reached after the 30 s timeout, when the search may still be running.
        onRun();
    }
}
