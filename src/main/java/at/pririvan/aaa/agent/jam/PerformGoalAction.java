package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * The goal action PERFORM: posts its relation as a goal, which is done when a plan for it succeeds.
 */
class PerformGoalAction extends GoalAction {

    PerformGoalAction(Relation goal, Expression utility) {
        super(goal, utility);
    }

    @Override
    public boolean isExecutableAction() {
        return false;
    }

    @Override
    public String formattedString(Binding b) {
        return formattedStringEnhanced(b, "PERFORM ", ";");
    }
}
