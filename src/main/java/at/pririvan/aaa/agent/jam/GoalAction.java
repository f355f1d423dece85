package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * SKELETON. An action that posts a goal (ACHIEVE, PERFORM, MAINTAIN). It is not executable as a
 * simple action: the plan runtime posts its relation as a subgoal.
 */
abstract class GoalAction extends AbstractAction {

    GoalAction(Relation goal, Expression utility) { throw new UnsupportedOperationException(); }

    public Relation getRelation() { throw new UnsupportedOperationException(); }

    /** The utility expression, or null (utility 0). */
    Expression getUtility() { throw new UnsupportedOperationException(); }

    /** The utility evaluated under b; 0 when there is none. */
    float evalUtility(Binding b) { throw new UnsupportedOperationException(); }

    public String simpleString(Binding b) { throw new UnsupportedOperationException(); }

    String formattedStringEnhanced(Binding b, String keyword, String terminator) { throw new UnsupportedOperationException(); }

    public String getName() { throw new UnsupportedOperationException(); }

    public Action.Result execute(Binding b, Goal currentGoal) { throw new UnsupportedOperationException(); }
}
