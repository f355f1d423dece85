package at.pririvan.aaa.agent.jam.types;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of expressions, such as the arguments of a relation or of a function call.
 *
 */
public class ExpList extends DList<Expression> {

    /**
     * Creates an empty list.
     */
    public ExpList() {
    }


    /**
     * Copies a list: the copy holds the same expressions, and removing from it leaves the original
     * unchanged.
     *
     * @param pOther the list to copy.
     */
    public ExpList(ExpList pOther) {
        addAll(pOther);
    }


    /**
     * Evaluates every expression under a binding.
     *
     * @param b The binding.
     * @return a new list of the values, in the same order.
     */
    public ExpList explistEval(Binding b) {
        ExpList result = new ExpList();
        for (Expression e : this) {
            result.add(e.eval(b));
        }
        return result;
    }


    /**
     * Checks an evaluated list for undefined values.
     *
     * @return true if no element is {@link Value#UNDEFINED}.
     */
    public boolean allDefined() {
        for (Expression e : this) {
            if (e == Value.UNDEFINED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Evaluates every expression under a binding.
     *
     * @param b The binding.
     * @return a new, modifiable list of the values, in the same order.
     */
    public List<Value> asValueList(Binding b) {
        List<Value> result = new ArrayList<Value>(size());
        for (Expression e : this) {
            result.add(e.eval(b));
        }
        return result;
    }


    /**
     * Gets the expressions in plan syntax, separated by blanks.
     *
     * @param b The binding.
     * @return a string representation.
     */
    public String formattedString(Binding b) {
        StringBuilder sb = new StringBuilder();
        for (Expression e : this) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(e.formattedString(b));
        }
        return sb.toString();
    }


    /**
     * Gets a detailed string representation of the expressions, separated by blanks.
     *
     * @param b The binding.
     * @return a string representation.
     */
    public String verboseString(Binding b) {
        StringBuilder sb = new StringBuilder();
        for (Expression e : this) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(e.verboseString(b));
        }
        return sb.toString();
    }
}
