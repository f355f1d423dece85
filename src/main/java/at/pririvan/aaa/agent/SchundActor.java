package at.pririvan.aaa.agent;

import at.pririvan.aaa.thread.IPausable;
import at.pririvan.aaa.thread.StoppableThread;

import java.util.concurrent.CountDownLatch;

// TODO: Klasse ist eigentlich obsolet, da die Life Cycle Funktionalitaet von StoppableThread angeboten wird
/**
 * The common superclass of all logic actors using the M in JAM.
 *
 */
public class SchundActor implements IPausable {
    /**
     * My thread.
     */
    private final StoppableThread stoppable;
    /**
     * My name.
     */
    private final String myName;
    
    /**
     * Creates a new SchundActor of the given name, in the JAM system.
     *
     * @param name the name to use for this agent
     * @param si the interpreter to use for this agent
     */
    public SchundActor(String name, ActorInterpreter si) {
        // These checks run only with assertions enabled.
        assert (name != null) : "non-null name required";
        assert (!name.equals("")) : "non-empty name required";
        this.myName = name;
        // The thread drives the interpreter's cycles; start and pause act on it.
        this.stoppable = new StoppableThread(si);
        // myNameIs is asserted during construction, before start, so the fact exists when the
        // first cycle runs.
        si.assertName();
    }
    
    /**
     * Return the name of this actor.
     */
    public final String getName() {
        return this.myName;
    }
    
    /**
     * Start the agent's execution.
     *
     * @param startSignal countdown to signal start of thread execution
     */
    public final void start(CountDownLatch startSignal) {
        stoppable.start(startSignal);
    }
    
    /**
     * Signal this agent to pause execution.
     *
     * @param returnSignal countdown to signal that the actor has paused
     */
    public final void pause(CountDownLatch returnSignal) {
        // Pausing stops the thread; returnSignal counts down once it has stopped.
        stoppable.stop(returnSignal);
    }
    
    /**
     * Signal if the agent is paused.
     */
    public final boolean isPaused() {
        return stoppable.isStopped();
    }
    
}
