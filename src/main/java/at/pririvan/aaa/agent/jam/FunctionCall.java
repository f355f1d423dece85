package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.AbstractExpression;
import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

/**
 * SKELETON. The expression (name args...): system functions first, then user functions.
 */
class FunctionCall extends AbstractExpression {

    FunctionCall(String name, ExpList args, Interpreter interpreter) { throw new UnsupportedOperationException(); }

    public Value eval(Binding b) { throw new UnsupportedOperationException(); }

    public String verboseString(Binding b) { throw new UnsupportedOperationException(); }

    public String formattedString(Binding b) { throw new UnsupportedOperationException(); }
}
