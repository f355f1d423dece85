package at.pririvan.aaa.thread;

/**
 * Something that a {@link StoppableThread} drives cycle by cycle.
 */
public interface IStoppable {

    /**
     * True once the work has finished; the thread then ends.
     */
    boolean isCompleted();

    /**
     * One cycle of work.
     */
    void runOneLoop();

    /**
     * Called each time the thread (re)starts.
     */
    void onStart();

    /**
     * Called each time the thread stops.
     */
    void onStop();
}
