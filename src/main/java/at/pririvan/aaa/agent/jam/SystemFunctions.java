package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Expression;
import at.pririvan.aaa.agent.jam.types.Value;

/**
 * The operators of the plan language, as {@link Value} implements them:
 * <code>+ - * / %</code> (left to right over all arguments; <code>-</code> with one argument
 * negates), <code>== != &lt; &gt; &lt;= &gt;=</code> (two arguments), <code>!</code> (one argument),
 * and <code>&amp;&amp;</code> and <code>||</code>, which evaluate their arguments only as far as needed.
 * Any other name, or a comparison or <code>!</code> with another number of arguments, gives
 * {@link Value#UNDEFINED}.
 *
 */
class SystemFunctions implements Functions {

    /**
     * Applies the operator <code>function</code> to the arguments evaluated under b.
     *
     * @param function the operator.
     * @param args the unevaluated arguments.
     * @param b the binding to evaluate them under.
     * @param currentGoal not used.
     * @return the result, or {@link Value#UNDEFINED} if the operator is not known.
     */
    public Value execute(String function, ExpList args, Binding b, Goal currentGoal) {
        int arity = args.size();

        if (function.equals("&&")) {
            for (Expression e : args) {
                if (!e.eval(b).isTrue()) {
                    return Value.FALSE;
                }
            }
            return Value.TRUE;
        }
        if (function.equals("||")) {
            for (Expression e : args) {
                if (e.eval(b).isTrue()) {
                    return Value.TRUE;
                }
            }
            return Value.FALSE;
        }

        if (function.equals("!")) {
            if (arity != 1) {
                return Value.UNDEFINED;
            }
            return truth(args.getFirst().eval(b).not());
        }

        if (function.equals("+") || function.equals("-") || function.equals("*")
                || function.equals("/") || function.equals("%")) {
            if (arity < 1) {
                return Value.UNDEFINED;
            }
            Value result = args.getFirst().eval(b);
            if (arity == 1 && function.equals("-")) {
                return result.neg();
            }
            for (Expression e : args.subList(1, arity)) {
                Value v = e.eval(b);
                switch (function.charAt(0)) {
                    case '+': result = result.add(v); break;
                    case '-': result = result.sub(v); break;
                    case '*': result = result.mul(v); break;
                    case '/': result = result.div(v); break;
                    default:  result = result.mod(v); break;
                }
            }
            return result;
        }

        if (function.equals("==") || function.equals("!=") || function.equals("<")
                || function.equals(">") || function.equals("<=") || function.equals(">=")) {
            if (arity != 2) {
                return Value.UNDEFINED;
            }
            Value v1 = args.getFirst().eval(b);
            Value v2 = args.getLast().eval(b);
            if (function.equals("==")) return truth(v1.eq(v2));
            if (function.equals("!=")) return truth(v1.ne(v2));
            if (function.equals("<")) return truth(v1.lt(v2));
            if (function.equals(">")) return truth(v1.gt(v2));
            if (function.equals("<=")) return truth(v1.le(v2));
            return truth(v1.ge(v2));
        }

        // Not an operator: the caller asks the user functions next.
        return Value.UNDEFINED;
    }


    /*
     * Turns a boolean into Value.TRUE or Value.FALSE.
     */
    private static Value truth(boolean pTruth) {
        return pTruth ? Value.TRUE : Value.FALSE;
    }
}
