package at.pririvan.aaa.agent;

import at.pririvan.aaa.agent.jam.AbstractInterpreter;
import at.pririvan.aaa.agent.jam.ParseException;
import at.pririvan.aaa.thread.IStoppable;

import java.io.IOException;
import java.io.Serializable;

// TODO: Klasse darf nicht public sein; sonst sind super Interfaces public
/**
 * An extended interpreter that is serializable and provides means for undisturbed interpretation as well as
 * execution timing.
 *
 */
public class StoppableInterpreter extends AbstractInterpreter implements IStoppable, Serializable {
	
	/**
	 * Duration in ms to 'sleep' in {@link #runOneLoop()}.
	 */
	private final static long SLEEP_DURATION = 100;
	
	/**
	 * Interpretation process FINISHED (without failure)?
	 */
	private volatile boolean executionDone = false;
	
	/**
	 * Simulated time of last stop.
	 */
	private long lastSimTime = 0;
	
	/**
	 * System time of last start.
	 */
	private long lastStart = 0;
	
	/**
	 * System time of last stop.
	 */
	private long lastStop = 0;
	
	
	/**
	 * Create an interpreter that runs cycle after cycle.
	 *
	 * @param name the name for this agent
	 * @param argv additional arguments for further initialization
	 */
	public StoppableInterpreter(String name, String[] argv) throws ParseException, IOException {
		super(name, argv);
	}
	
	// METHODS TO BE IMPLEMENTED FROM IStoppable INTERFACE
	public final boolean isCompleted() {
		return this.executionDone;
	}
	
	public final void runOneLoop() {
		this.cycleInit();
		this.cycleDo();
		// Sleeps 100 ms between cycles only while goals remain; once all goals are done, no sleep
		// follows.
		if(!executionDone) { // allow other threads to be running as well
			try {
			    Thread.sleep(StoppableInterpreter.SLEEP_DURATION);
			} catch(InterruptedException x) {
			    //should not occur
			}
		}
	}
	
	@Override
	public final void cycleAllGoalsDone() {
		super.cycleAllGoalsDone();
		executionDone = true;
	}
	
	public final void onStart() {
		this.lastStart = System.currentTimeMillis();
	}
	
	public final void onStop() {
		this.lastStop = System.currentTimeMillis();
		// Simulated time adds up only running intervals: start 1000, stop 1500, start 3000, stop
		// 3200 gives 700.
		lastSimTime += lastStop - lastStart;
	}
	
	public final long currentSimTimeMillis() {
		// Stopped, or never started with both at 0: simulated time stands still.
		if (lastStop >= lastStart)
			return lastSimTime;
		long now = System.currentTimeMillis();
		// While running, the time elapsed since the last start is added.
		return lastSimTime + (now - lastStart);
	}
	
}
