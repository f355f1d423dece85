package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;
import java.util.List;

/**
 * SKELETON
 */
public class IntentionStructure implements Serializable {

    public DList<Goal> getToplevelGoals() { throw new UnsupportedOperationException(); }

    public Goal getCurrentGoal() { throw new UnsupportedOperationException(); }

    DList<Goal> getBehaviourGoals() { throw new UnsupportedOperationException(); }

    List<Goal> getSortedToplevelGoals() { throw new UnsupportedOperationException(); }

    AgentLogger getLog() { throw new UnsupportedOperationException(); }

    void executePlan(Plan p, Binding b) { throw new UnsupportedOperationException(); }

    void addRetryGoal(Goal g) { throw new UnsupportedOperationException(); }

    void intend(APLElement e) { throw new UnsupportedOperationException(); }

    /** Posts ga (relation and utility evaluated under b) as a new top-level goal without intention. */
    Goal addGoal(GoalAction ga, Binding b) { throw new UnsupportedOperationException(); }

    /** Removes g (and its subgoals) from the structure, if it is still there. */
    void removeGoal(Goal g) { throw new UnsupportedOperationException(); }
}
