package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * The goal action ACHIEVE: posts its relation as a goal, which is done when the relation holds in the world model
 * or a plan for it succeeds.
 */
class AchieveGoalAction extends GoalAction {

    AchieveGoalAction(Relation goal, Expression utility) {
        super(goal, utility);
    }

    @Override
    public boolean isExecutableAction() {
        return false;
    }

    @Override
    public String formattedString(Binding b) {
        return formattedStringEnhanced(b, "ACHIEVE ", ";");
    }
}
