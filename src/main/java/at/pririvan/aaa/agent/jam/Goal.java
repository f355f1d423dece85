package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

import java.io.Serializable;

/**
 * A goal in the intention structure.
 */
public interface Goal extends Serializable {

    enum Status { ACTIVE, SUCCEEDED, FAILED, ABANDONED }

    String getName();

    Goal getSubgoal();

    void setSubgoal(Goal g);

    /** The parent goal; null for a top-level goal. */
    Goal getPrevGoal();

    boolean isLeafGoal();

    /** The goal action that posted the goal; may be null. */
    GoalAction getGoalAction();

    Binding getGoalBinding();

    /** The intended utility of this goal's top-level goal. */
    float getTopLevelIntendedUtility();

    Status getStatus();

    void setStatus(Status s);

    /** The current intention; may be null. */
    APLElement getIntention();
}
