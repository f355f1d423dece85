package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * An action that posts a goal (ACHIEVE, PERFORM, MAINTAIN). It is not executable as a
 * simple action: the plan runtime posts its relation as a subgoal.
 */
abstract class GoalAction extends AbstractAction {

    private final Relation relation;
    private final Expression utility;

    /**
     * @param goal The goal relation
     * @param utility The utility expression of the goal, or null (utility 0)
     */
    GoalAction(Relation goal, Expression utility) {
        relation = goal;
        this.utility = utility;
    }

    public Relation getRelation() {
        return relation;
    }

    /** The utility expression, or null (utility 0). */
    Expression getUtility() {
        return utility;
    }

    /** The utility evaluated under b; 0 when there is none. */
    float evalUtility(Binding b) {
        return (utility == null) ? 0 : (float) utility.eval(b).getReal();
    }

    /**
     * The goal relation in short form (name and arguments).
     */
    public String simpleString(Binding b) {
        return relation.simpleString(b);
    }

    /**
     * The goal action in plan syntax: keyword, relation, the utility if any, terminator.
     */
    String formattedStringEnhanced(Binding b, String keyword, String terminator) {
        StringBuffer sb = new StringBuffer(keyword);
        sb.append(relation.formattedString(b));
        if (utility != null) {
            sb.append(" :UTILITY ").append(utility.formattedString(b));
        }
        return sb.append(terminator).toString();
    }

    /**
     * The name of the goal relation.
     */
    public String getName() {
        return relation.getName();
    }

    /**
     * Goal actions are posted as subgoals, never executed.
     */
    public Action.Result execute(Binding b, Goal currentGoal) {
        return Action.Result.CANNOT_EXECUTE;
    }
}
