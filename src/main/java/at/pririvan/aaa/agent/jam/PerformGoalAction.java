package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * SKELETON
 */
class PerformGoalAction extends GoalAction {

    PerformGoalAction(Relation goal, Expression utility) { super(goal, utility); }

    public boolean isExecutableAction() { throw new UnsupportedOperationException(); }

    public String formattedString(Binding b) { throw new UnsupportedOperationException(); }
}
