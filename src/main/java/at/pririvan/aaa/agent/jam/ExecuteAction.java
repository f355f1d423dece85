package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

/**
 * EXECUTE a function: a system function, or else a user function. Fails when the function
 * gives FALSE or UNDEFINED (no such function).
 */
class ExecuteAction extends AbstractAction {

    private final String function;
    private final ExpList args;
    private final FunctionCall call;

    ExecuteAction(String pFunction, ExpList pArgs, Interpreter pInterpreter) {
        function = pFunction;
        args = pArgs;
        call = new FunctionCall(pFunction, pArgs, pInterpreter);
    }

    public boolean isExecutableAction() {
        return true;
    }

    public Action.Result execute(Binding b, Goal currentGoal) {
        Value v = call.call(b, currentGoal);
        return (v == Value.UNDEFINED || !v.isTrue()) ? Action.Result.FAILED : Action.Result.SUCCEEDED;
    }

    public String formattedString(Binding b) {
        return "EXECUTE " + function + " " + args.formattedString(b) + ";";
    }

    public String getName() {
        return function;
    }
}
