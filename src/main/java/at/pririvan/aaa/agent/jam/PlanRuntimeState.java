package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;

/**
 * The execution state of one plan body (BODY: or FAILURE:) under one binding,
 * advanced one action per step. WHEN, WHILE and OR are run here: each of them takes one step to
 * test (or to enter its first branch), then their bodies run step by step.
 */
class PlanRuntimeState implements Serializable {

    enum State {
        /** An action was done and more remain. */
        RUNNING,
        /** A WAIT is not yet satisfied; step again later. */
        WAITING,
        /** A subgoal must be posted: see getPendingSubgoal(); then call subgoalDone. */
        SUBGOAL,
        /** The body has ended successfully. */
        SUCCEEDED,
        /** An action failed and no OR branch is left. */
        FAILED
    }

    /**
     * One body being run: the plan body, or the body of a WHEN or WHILE, or a branch of an OR.
     */
    private static final class Frame implements Serializable {
        final DList<Action> actions;
        /** The WHEN, WHILE or OR whose body this is; null for the plan body. */
        final Action owner;
        /** For an OR: the index of this branch. */
        final int branch;
        /** The index of the next action. */
        int next = 0;

        Frame(DList<Action> pActions, Action pOwner, int pBranch) {
            actions = pActions;
            owner = pOwner;
            branch = pBranch;
        }
    }

    /** The bodies being run, innermost first; empty when the body has ended successfully. */
    private final DList<Frame> frames = new DList<Frame>();
    private final Binding binding;
    private GoalAction pendingSubgoal = null;
    private boolean failed = false;

    PlanRuntimeState(DList<Action> body, Binding binding) {
        this.binding = binding;
        enter(new Frame(body, null, 0));
    }

    /**
     * Executes the next action on behalf of currentGoal. While a posted subgoal has not been
     * reported through subgoalDone, nothing is done and WAITING is returned.
     */
    State step(Goal currentGoal) {
        if (failed) {
            return State.FAILED;
        }
        if (frames.isEmpty()) {
            return State.SUCCEEDED;
        }
        if (pendingSubgoal != null) {
            return State.WAITING;
        }
        Frame f = frames.getFirst();
        Action a = f.actions.get(f.next);
        if (a instanceof GoalAction) {
            pendingSubgoal = (GoalAction) a;
            return State.SUBGOAL;
        }
        if (a instanceof TestBodyAction) {
            TestBodyAction tba = (TestBodyAction) a;
            // A WHILE stays the next action of its frame while its body runs, so it is tested again
            // when its body ends.
            return tba.test(binding) ? enter(new Frame(tba.getBody(), a, 0)) : advance();
        }
        if (a instanceof OrAction) {
            return enter(new Frame(((OrAction) a).getBranches().getFirst(), a, 0));
        }
        Action.Result r = a.execute(binding, currentGoal);
        if (a instanceof WaitAction && r == Action.Result.FAILED) {
            return State.WAITING;
        }
        return (r == Action.Result.FAILED) ? fail() : advance();
    }

    /** After step returned SUBGOAL: the goal action to post as a subgoal. */
    GoalAction getPendingSubgoal() {
        return pendingSubgoal;
    }

    /** Tells the runtime how the posted subgoal ended; the next step goes on or fails. */
    void subgoalDone(boolean succeeded) {
        pendingSubgoal = null;
        if (succeeded) {
            advance();
        } else {
            fail();
        }
    }

    Binding getBinding() {
        return binding;
    }

    /** Starts running f, then drops what has ended. */
    private State enter(Frame f) {
        frames.addFirst(f);
        return dropEnded();
    }

    /** Moves past the current action, then drops what has ended. */
    private State advance() {
        frames.getFirst().next++;
        return dropEnded();
    }

    /**
     * Drops the frames that have no action left. The construct that owns a dropped frame is done,
     * except a WHILE, which is tested again.
     */
    private State dropEnded() {
        while (!frames.isEmpty() && frames.getFirst().next >= frames.getFirst().actions.size()) {
            Frame done = frames.removeFirst();
            if (!frames.isEmpty() && !(done.owner instanceof WhileAction)) {
                frames.getFirst().next++;
            }
        }
        return frames.isEmpty() ? State.SUCCEEDED : State.RUNNING;
    }

    /**
     * An action has failed: goes on with the next branch of the innermost OR that has one left,
     * else the body has failed.
     */
    private State fail() {
        while (!frames.isEmpty()) {
            Frame f = frames.removeFirst();
            if (f.owner instanceof OrAction) {
                DList<DList<Action>> branches = ((OrAction) f.owner).getBranches();
                if (f.branch + 1 < branches.size()) {
                    return enter(new Frame(branches.get(f.branch + 1), f.owner, f.branch + 1));
                }
            }
        }
        failed = true;
        return State.FAILED;
    }
}
