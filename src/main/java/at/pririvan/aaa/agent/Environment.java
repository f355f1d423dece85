package at.pririvan.aaa.agent;

import at.pririvan.aaa.agent.jam.IEnvironment;
import at.pririvan.aaa.agent.jam.WorldModelTableEvent;
import at.pririvan.aaa.agent.jam.types.Value;
import at.pririvan.aaa.thread.IPausable;
import at.pririvan.aaa.thread.StoppableThread;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * An instance of the simulation environment. The environment is running its own thread on which it checks for new action requests and animates them
 * and needs to provide each agent with all perceptions available.
 */
public class Environment implements IPausable, IEnvironment {
    /**
     * My thread.
     */
    private final StoppableThread stoppable;
    /**
     * The new interpreter for the environment.
     */
    private final EnvironmentInterpreter envInterpreter;

    /**
     * Create a new simulation environment for the given interpreter.
     *
     * @param pEnvInterpreter the interpreter for the environment
     */
    public Environment(EnvironmentInterpreter pEnvInterpreter) {
        assert pEnvInterpreter != null;
        this.envInterpreter = pEnvInterpreter;
        // The thread drives envInterpreter, so start, pause and isPaused below control the
        // environment interpreter's cycles.
        this.stoppable = new StoppableThread(envInterpreter);
    }
    
    /**
     * Wrapper for <code>envInterpreter.execObserver()</code>
     */
    public final void execObserver() {
    	envInterpreter.execObserver();
    }
    
    @Override
    public final WorldModelTableEvent[] getPerceptionsOf(String agentName) {
        return envInterpreter.getPerceptionsOf(agentName);
    }

    @Override
    public final boolean requestAction(String actor, String actionName, List<Value> arguments) {
        // doAction always returns true, so this result never reports whether the action can be
        // carried out.
        return envInterpreter.doAction(actor, actionName, arguments);
    }

    /**
     * Start the environment's execution.
     *
     * @param startSignal countdown to signal start of thread execution
     */
    public final void start(CountDownLatch startSignal) {
        stoppable.start(startSignal);
    }

    /**
     * Signal the environment to pause execution.
     *
     * @param returnSignal countdown to signal that the environment has paused
     */
    public final void pause(CountDownLatch returnSignal) {
        stoppable.stop(returnSignal);
    }

    /**
     * Signal if the environment is paused.
     */
    public final boolean isPaused() {
        return stoppable.isStopped();
    }

    /**
     * Each entry becomes one IsObject fact, duplicates included; an empty collection asserts
     * nothing.
     */
    public final void assertObjects(Collection<String> pColl) {
        for (String obj : pColl) {
            this.envInterpreter.assertObject(obj);
        }
    }

    /**
     * Each entry becomes one IsAgent fact, duplicates included; an empty collection asserts
     * nothing.
     */
    public final void assertAgents(Collection<String> pColl) {
        for (String agent : pColl) {
            this.envInterpreter.assertAgent(agent);
        }
    }
}
