package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;

import java.io.Serializable;

class MaintainGoalAction extends GoalAction implements Serializable {

    /**
     * A goal that asserts a subgoal and waits until that goal corresponds to a true fact in the world model. If the goal
     * becomes false for any reason, then this goal action reasserts it.
     *
     * @param goal    The goal to be achieved.
     * @param utility how useful it is to achieve the maintained goal
     */
    public MaintainGoalAction(Relation goal, Expression utility) {
        super(goal, utility);
    }

    @Override
    public boolean isExecutableAction() {
        // A maintain goal never runs as an action itself; it only posts and watches its subgoal.
        return false;
    }

    /**
     * Returns a formatted string of this goal action as it would appear inside of a plan.
     *
     * @param b the Binding to use
     */
    @Override
    public String formattedString(Binding b) {
        // The keyword keeps its trailing space and the terminator is passed in, so the shared
        // formatter renders plan syntax.
        return formattedStringEnhanced(b, "MAINTAIN ", ";");
    }
}
