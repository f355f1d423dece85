package at.pririvan.aaa.thread;

import java.util.concurrent.CountDownLatch;

/**
 * SKELETON
 */
public class StoppableThread {

    public StoppableThread(IStoppable target) { }

    public void start(CountDownLatch startSignal) { throw new UnsupportedOperationException(); }

    public void stop(CountDownLatch returnSignal) { throw new UnsupportedOperationException(); }

    public boolean isStopped() { throw new UnsupportedOperationException(); }
}
