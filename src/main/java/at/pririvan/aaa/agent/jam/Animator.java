package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Value;

import java.util.List;

/**
 * Allows one to connect an animator to a JAM agent.  The animator should manage its own
 * set of "tasks", and provide a means of monitoring their progress and/or completion.
 */
public interface Animator {

    /**
     * Handle returned by animate; completion is learned by polling isFinished, not by a callback.
     */
    static interface ITask {
        /**
         * Called intermittently to see if this task has completed executing yet
         * @return <TT>true</TT> if the task has completed
         */
        boolean isFinished();
    };

    /**
     * Starts an animation for the named agent and returns the handle to poll.
     */
    ITask animate(String agentName, String animationName, List<Value> animationArgs);
}
