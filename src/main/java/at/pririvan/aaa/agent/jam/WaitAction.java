package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * WAIT for a relation to match the world model or for an expression to be true. execute only
 * tells whether the wait is over; the plan runtime holds the plan (without failing) until it is.
 */
class WaitAction extends AbstractAction {

    private final Relation relation;
    private final WorldModelTable worldModel;
    private final Expression expression;

    /**
     * Wait until pRelation matches pWorldModel (binding its variables)
     */
    WaitAction(Relation pRelation, WorldModelTable pWorldModel) {
        relation = pRelation;
        worldModel = pWorldModel;
        expression = null;
    }

    /**
     * Wait until pExpression is true
     */
    WaitAction(Expression pExpression) {
        relation = null;
        worldModel = null;
        expression = pExpression;
    }

    public boolean isExecutableAction() {
        return true;
    }

    /**
     * SUCCEEDED when the wait is over, FAILED while it is not.
     */
    public Action.Result execute(Binding b, Goal currentGoal) {
        boolean over = (relation != null) ? worldModel.match(relation, b) : expression.eval(b).isTrue();
        return over ? Action.Result.SUCCEEDED : Action.Result.FAILED;
    }

    public String formattedString(Binding b) {
        return "WAIT " + ((relation != null) ? relation.formattedString(b) : expression.formattedString(b)) + ";";
    }

    public String getName() {
        return "WAIT";
    }
}
