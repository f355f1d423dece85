/*
 * Binds a plan variable to the value of an expression, evaluated under the current binding, and
 * always reports success.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;
import at.pririvan.aaa.agent.jam.types.Variable;

/**
 * The assignment "= $x expression": binds the variable to the value of the expression.
 */
class AssignAction extends AbstractAction {

    private final Variable variable;
    private final Expression expression;

    AssignAction(Variable pVariable, Expression pExpression) {
        variable = pVariable;
        expression = pExpression;
    }

    public boolean isExecutableAction() {
        return true;
    }

    public Action.Result execute(Binding b, Goal currentGoal) {
        // The expression is evaluated before the variable is set, so an expression that mentions
        // the same variable reads its old value.
        b.setValue(variable, expression.eval(b));
        return Action.Result.SUCCEEDED;
    }

    /**
     * Gives the assignment back in plan syntax, with the variable's name and the expression
     * formatted under b.
     */
    public String formattedString(Binding b) {
        return "= $" + variable.getName() + " " + expression.formattedString(b) + ";";
    }

    public String getName() {
        return "=";
    }
}
