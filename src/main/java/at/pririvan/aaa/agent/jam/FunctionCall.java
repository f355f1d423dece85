package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.AbstractExpression;
import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

/**
 * The expression <code>(name args...)</code> of the plan language. It is looked up first in the
 * interpreter's system functions, then in its user functions; both get the unevaluated arguments.
 *
 */
class FunctionCall extends AbstractExpression {

    /*
     * The function name.
     */
    private final String name;

    /*
     * The argument expressions.
     */
    private final ExpList args;

    /*
     * The interpreter whose functions are called.
     */
    private final Interpreter interpreter;


    /**
     * Creates a function call.
     *
     * @param pName the function name.
     * @param pArgs the argument expressions.
     * @param pInterpreter the interpreter whose functions are called.
     */
    FunctionCall(String pName, ExpList pArgs, Interpreter pInterpreter) {
        name = pName;
        args = pArgs;
        interpreter = pInterpreter;
    }


    /**
     * Calls the function under a binding.
     *
     * @param b The binding.
     * @return the result; {@link Value#UNDEFINED} if neither the system nor the user functions
     *      know the name.
     */
    public Value eval(Binding b) {
        return call(b, null);
    }


    /**
     * Calls the function under a binding on behalf of a goal.
     *
     * @param b The binding.
     * @param currentGoal The goal, or null.
     * @return the result, as for {@link #eval(Binding)}.
     */
    Value call(Binding b, Goal currentGoal) {
        // UNDEFINED from the system functions means "not mine".
        Value v = interpreter.getSystemFunctions().execute(name, args, b, currentGoal);
        if (v == Value.UNDEFINED) {
            v = interpreter.getUserFunctions().execute(name, args, b, currentGoal);
        }
        return v;
    }


    /**
     * Gets a detailed string representation of this call: name and arguments.
     *
     * @param b The binding.
     * @return a string representation.
     */
    public String verboseString(Binding b) {
        return "(" + name + (args.isEmpty() ? "" : " " + args.verboseString(b)) + ")";
    }


    /**
     * Gets this call in plan syntax.
     *
     * @param b The binding.
     * @return a string representation.
     */
    public String formattedString(Binding b) {
        return "(" + name + (args.isEmpty() ? "" : " " + args.formattedString(b)) + ")";
    }
}
