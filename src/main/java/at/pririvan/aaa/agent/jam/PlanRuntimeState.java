package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;

/**
 * SKELETON. The execution state of one plan body (BODY: or FAILURE:) under one binding,
 * advanced one action per step.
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

    PlanRuntimeState(DList<Action> body, Binding binding) { throw new UnsupportedOperationException(); }

    /** Executes the next action on behalf of currentGoal. */
    State step(Goal currentGoal) { throw new UnsupportedOperationException(); }

    /** After step returned SUBGOAL: the goal action to post as a subgoal. */
    GoalAction getPendingSubgoal() { throw new UnsupportedOperationException(); }

    /** Tells the runtime how the posted subgoal ended; the next step goes on or fails. */
    void subgoalDone(boolean succeeded) { throw new UnsupportedOperationException(); }

    Binding getBinding() { throw new UnsupportedOperationException(); }
}
