package at.pririvan.aaa.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Drives an {@link IStoppable} on a thread of its own: each run waits for its start signal, calls
 * <code>onStart()</code>, calls <code>runOneLoop()</code> until it is stopped or the target
 * <code>isCompleted()</code>, then calls <code>onStop()</code> and counts down the signals given
 * to {@link #stop(CountDownLatch)}. A new run can be started after a stop; it begins only once the
 * previous run has called <code>onStop()</code>.
 */
public class StoppableThread {

    /** the target whose cycles are run */
    private final IStoppable target;
    /** the current run, null when none is running (guarded by this) */
    private Run current = null;

    /**
     * One run of the target on a new thread.
     */
    private final class Run extends Thread {
        /** waited on before the first cycle, may be null */
        private final CountDownLatch startSignal;
        /** the run before this one, still stopping when this one was started; may be null */
        private final Run previous;
        /** set by stop (guarded by the StoppableThread) */
        private boolean stopRequested = false;
        /** counted down once this run has stopped (guarded by the StoppableThread) */
        private final List<CountDownLatch> stopSignals = new ArrayList<CountDownLatch>();

        Run(CountDownLatch pStartSignal, Run pPrevious) {
            this.startSignal = pStartSignal;
            this.previous = pPrevious;
        }

        @Override
        public void run() {
            // An interrupt ends a wait early; the run goes on anyway.
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                }
            }
            if (startSignal != null) {
                try {
                    startSignal.await();
                } catch (InterruptedException e) {
                }
            }
            List<CountDownLatch> signals;
            try {
                target.onStart();
                while (!isStopRequested() && !target.isCompleted()) {
                    target.runOneLoop();
                }
            } finally {
                // Even a failing cycle ends the run properly, so nobody waits for it forever.
                target.onStop();
                synchronized (StoppableThread.this) {
                    if (current == this) {
                        current = null;
                    }
                    signals = new ArrayList<CountDownLatch>(stopSignals);
                }
                for (CountDownLatch signal : signals) {
                    signal.countDown();
                }
            }
        }

        private boolean isStopRequested() {
            synchronized (StoppableThread.this) {
                return stopRequested;
            }
        }
    }

    /**
     * @param target the target whose cycles this thread runs
     */
    public StoppableThread(IStoppable target) {
        this.target = target;
    }

    /**
     * Starts a new run, or does nothing if a run is going on and has not been told to stop.
     *
     * @param startSignal the run waits on it before the first cycle; may be null
     */
    public synchronized void start(CountDownLatch startSignal) {
        if (current != null && !current.stopRequested) {
            return;
        }
        current = new Run(startSignal, current);
        current.start();
    }

    /**
     * Tells the current run to stop after its cycle. Without a run (never started, or the target
     * completed) the signal is counted down at once.
     *
     * @param returnSignal counted down once the run has stopped; may be null
     */
    public void stop(CountDownLatch returnSignal) {
        synchronized (this) {
            if (current != null) {
                current.stopRequested = true;
                if (returnSignal != null) {
                    current.stopSignals.add(returnSignal);
                }
                return;
            }
        }
        if (returnSignal != null) {
            returnSignal.countDown();
        }
    }

    /**
     * @return true if no run is going on, or the current one has been told to stop
     */
    public synchronized boolean isStopped() {
        return current == null || current.stopRequested;
    }
}
