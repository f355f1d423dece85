package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * Base of WHEN and WHILE: KEYWORD : TEST expression { body }; The plan runtime (PlanRuntimeState)
 * runs them; they are not executable as simple actions.
 */
abstract class TestBodyAction extends AbstractAction {

    private final String keyword;
    private final Expression test;
    private final DList<Action> body;

    TestBodyAction(String pKeyword, Expression pTest, DList<Action> pBody) {
        keyword = pKeyword;
        test = pTest;
        body = pBody;
    }

    /** True if the test holds under b. */
    boolean test(Binding b) {
        return test.eval(b).isTrue();
    }

    DList<Action> getBody() {
        return body;
    }

    public boolean isExecutableAction() {
        return false;
    }

    public Action.Result execute(Binding b, Goal currentGoal) {
        return Action.Result.CANNOT_EXECUTE;
    }

    public String formattedString(Binding b) {
        return keyword + " : TEST " + test.formattedString(b) + " " + formattedBody(body, b) + ";";
    }

    public String getName() {
        return keyword;
    }
}
