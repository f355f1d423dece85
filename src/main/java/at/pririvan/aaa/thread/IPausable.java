package at.pririvan.aaa.thread;

import java.util.concurrent.CountDownLatch;

/**
 * Something that can be started, paused and asked whether it is paused.
 */
public interface IPausable {

    /**
     * Starts or resumes; waits on startSignal first when it is not null.
     */
    void start(CountDownLatch startSignal);

    /**
     * Pauses, then counts returnSignal down (when not null) once paused.
     */
    void pause(CountDownLatch returnSignal);

    boolean isPaused();
}
