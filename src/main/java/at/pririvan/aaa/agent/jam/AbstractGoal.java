package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

/**
 * SKELETON
 */
abstract class AbstractGoal implements Goal {

    AbstractGoal(IntentionStructure is) { }

    public Relation getConcludeRelation() { throw new UnsupportedOperationException(); }

    public boolean matchRelation(Relation dstRelation, Binding dstBinding) { throw new UnsupportedOperationException(); }

    public float evalUtility() { throw new UnsupportedOperationException(); }

    public GoalAction getGoalAction() { throw new UnsupportedOperationException(); }

    public String getName() { throw new UnsupportedOperationException(); }

    public Goal getSubgoal() { throw new UnsupportedOperationException(); }

    public void setSubgoal(Goal g) { throw new UnsupportedOperationException(); }

    public Goal getPrevGoal() { throw new UnsupportedOperationException(); }

    public boolean isLeafGoal() { throw new UnsupportedOperationException(); }

    public Binding getGoalBinding() { throw new UnsupportedOperationException(); }

    public float getTopLevelIntendedUtility() { throw new UnsupportedOperationException(); }

    public Goal.Status getStatus() { throw new UnsupportedOperationException(); }

    public void setStatus(Goal.Status s) { throw new UnsupportedOperationException(); }

    public APLElement getIntention() { throw new UnsupportedOperationException(); }

    public float getIntendedUtility() { throw new UnsupportedOperationException(); }

    public String getFixedPointIntendedUtility() { throw new UnsupportedOperationException(); }

    public PlanRuntimeState getRuntimeState() { throw new UnsupportedOperationException(); }

    public boolean isNew() { throw new UnsupportedOperationException(); }
}
