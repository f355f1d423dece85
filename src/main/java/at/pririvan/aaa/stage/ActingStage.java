package at.pririvan.aaa.stage;

import at.pririvan.aaa.agent.Environment;
import at.pririvan.aaa.agent.SchundActor;
import at.pririvan.aaa.thread.IPausable;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * An ActingStage ideally represents a visual representation of all the agents
 * manipulating an environment. All actor-behaviours are driven by getting
 * percepts from some environment as well as deciding on actions and executing
 * those actions, which is why this class holds one
 * {@link Environment}-object, some actor-objects which implement their behaviour with the
 * environment and an animation-engine drawing a graphical representation of all
 * this.
 * 
 */
public class ActingStage implements IPausable, Serializable {
	private Environment environment;

	private IPausable animEngine;

	private Map<String, SchundActor> agents;

	/**
	 * creates a new ActingStage
	 * @param pEnv the environment agent
	 * @param pAgents the other agents (usually instances of
	 *            {@link SchundActor}
	 * @param pEngine the AnimationEngine object
	 * @throws StageException
	 *             if any argument is null, an exception is thrown
	 */
	public ActingStage(Environment pEnv, Map<String, SchundActor> pAgents, IPausable pEngine)
			throws StageException {
		environment = null;
		animEngine = null;
		agents = null;
		// All three arguments must be non-null; otherwise a StageException is thrown and no stage
		// exists.
		if (pEnv != null && pAgents != null && pEngine != null) {
			environment = pEnv;
			agents = pAgents;
			animEngine = pEngine;
		} else {
			throw new StageException("null arguments in ActingStage-constructor");
		}
	}

	/**
	 * starts the animationEngine and all agents (using their respective start-methods
	 */
	final public void start(CountDownLatch startSignal) {
		// The animation engine gets no start signal; only the environment and the agents are
		// handed startSignal.
		animEngine.start(null);
		environment.start(startSignal);
		for (SchundActor sa : agents.values()) {
			sa.start(startSignal);
		}
	}

	/**
	 * pauses all threads used in this object, see {@link IPausable}
	 * @param returnSignal signal-object to coordinate the pausing of muliple
	 * threads
	 */
	final public void pause(final CountDownLatch returnSignal) {
		final CountDownLatch localSignal;
		if (returnSignal != null) {
			// One count per agent, plus one for the animation engine and one for the environment,
			// so 3 agents give 5. The watcher thread counts returnSignal down once, so the
			// caller's latch counts this whole stage as a single participant.
			localSignal = new CountDownLatch(agents.size() + 1 + 1); //agents, animEngine, agent (=environment)
			new Thread() {
				public void run() {
					try {
						// If the watcher is interrupted, it stops waiting and still counts
						// returnSignal down.
						localSignal.await();
					} catch (InterruptedException ex) {
					}
					returnSignal.countDown();
				}
			}.start();
		} else 
			localSignal = null;
		
		for (SchundActor sa : agents.values()) {
			sa.pause(localSignal);
		}
		environment.pause(localSignal);
		animEngine.pause(localSignal);
	}
	
	/**
	 * @return true, if all contained Agents and the AnimationEngine are paused
	 */
	final public boolean isPaused() {
		// Checks stop at the first participant that is not paused.
		if (! animEngine.isPaused())
			return false;
		if (! environment.isPaused())
			return false;
		for (SchundActor sa : agents.values()) {
			if (! sa.isPaused())
				return false;
		}
		return true;
	}
	
	/**
	 * lets the environment execute its observer to bring the graphics in line
	 * with the current state
	 */
	final public void synchronizeGraphics() {
		environment.execObserver();
	}
}
