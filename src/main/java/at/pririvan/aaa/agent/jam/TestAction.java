/*
 * Runs a TEST step: it evaluates its expression under the current binding and succeeds only when
 * the result is true, failing the step otherwise.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * TEST an expression: fails when it is not true.
 */
class TestAction extends AbstractAction {

    private final Expression expression;

    TestAction(Expression pExpression) {
        expression = pExpression;
    }

    public boolean isExecutableAction() {
        return true;
    }

    public Action.Result execute(Binding b, Goal currentGoal) {
        // The goal argument is not used; the outcome depends only on the expression and b.
        return expression.eval(b).isTrue() ? Action.Result.SUCCEEDED : Action.Result.FAILED;
    }

    public String formattedString(Binding b) {
        return "TEST " + expression.formattedString(b) + ";";
    }

    public String getName() {
        return "TEST";
    }
}
