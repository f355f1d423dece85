/*
 * Tests StoppableThread running an IStoppable. Start waits for its latch, and stop halts the loop
 * and counts down the latch it is given. A stopped thread can start again, and a thread whose
 * IStoppable reports completion stops on its own. Counter counts its calls in AtomicIntegers,
 * because the worker thread writes them while the test thread reads them.
 */
package at.pririvan.aaa.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class StoppableThreadTest {

    /** Counts its calls; completes after maxLoops cycles. */
    private static class Counter implements IStoppable {
        final AtomicInteger loops = new AtomicInteger();
        final AtomicInteger starts = new AtomicInteger();
        final AtomicInteger stops = new AtomicInteger();
        final int maxLoops;

        Counter(int pMaxLoops) {
            maxLoops = pMaxLoops;
        }

        public boolean isCompleted() {
            // With maxLoops at Integer.MAX_VALUE it never completes, so only stop ends the loop.
            return loops.get() >= maxLoops;
        }

        public void runOneLoop() {
            loops.incrementAndGet();
            try {
                // The 1 ms pause per loop keeps the worker from spinning. An interrupt is ignored.
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
        }

        public void onStart() {
            starts.incrementAndGet();
        }

        public void onStop() {
            stops.incrementAndGet();
        }
    }

    private static void stopAndWait(StoppableThread t) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The thread is expected to count the latch down within 5 seconds of the stop.
        t.stop(done);
        assertTrue("stop latch not counted down", done.await(5, TimeUnit.SECONDS));
    }

    @Test(timeout = 10000)
    public void startWaitsForSignalAndRestartsAfterStop() throws Exception {
        Counter c = new Counter(Integer.MAX_VALUE);
        StoppableThread t = new StoppableThread(c);
        assertTrue(t.isStopped());
        CountDownLatch go = new CountDownLatch(1);
        t.start(go);
        // The go latch is still held, so no loop may run in these 50 ms.
        Thread.sleep(50);
        assertEquals("ran before the start signal", 0, c.loops.get());
        go.countDown();
        while (c.loops.get() < 3) {
            Thread.sleep(1);
        }
        assertFalse(t.isStopped());
        stopAndWait(t);
        assertTrue(t.isStopped());
        int loops = c.loops.get();
        Thread.sleep(50);
        assertEquals("ran after stop", loops, c.loops.get());
        // One stop gives exactly one onStop.
        assertEquals(1, c.stops.get());

        // A null latch starts the loop without waiting for a signal.
        t.start(null);
        while (c.loops.get() < loops + 3) {
            Thread.sleep(1);
        }
        stopAndWait(t);
        // The restart called onStart again, so each start and each stop is counted once.
        assertEquals(2, c.starts.get());
        assertEquals(2, c.stops.get());
    }

    @Test(timeout = 10000)
    public void stopWithoutRunCountsDownAtOnce() throws Exception {
        Counter c = new Counter(5);
        StoppableThread t = new StoppableThread(c);
        // Stopping a thread that never ran still counts the latch down and calls no onStart.
        stopAndWait(t);
        assertEquals(0, c.starts.get());

        t.start(null);
        // Counter(5) completes after five loops, and the thread is expected to stop by itself with
        // exactly five loops and one onStop.
        while (!t.isStopped()) {
            Thread.sleep(1);
        }
        assertEquals(5, c.loops.get());
        assertEquals(1, c.stops.get());
        // Stopping a thread that has already stopped is still expected to count the latch down.
        stopAndWait(t);
    }
}
