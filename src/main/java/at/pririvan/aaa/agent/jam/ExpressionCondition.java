package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.Expression;

import java.util.ListIterator;

/**
 * A wrapper arround an Expression.
 */

class ExpressionCondition implements Condition {
    final private Expression expression;

    ExpressionCondition(Expression e) {
        expression = e;
    }

    /**
	 * Filters a DList of bindings so that only bindings remain which match
	 * the relation/expression.
	 */
	public boolean check(DList<Binding> bl) {
        // Mutates the caller's list in place. Returns false when no binding passes, including for
        // an empty list.
        ListIterator<Binding> bli = bl.listIterator();
        while (bli.hasNext()) {
            Binding b = bli.next();
            if (!expression.eval(b).isTrue()) {
                bli.remove();
            }
        }
        return bl.size() > 0;
    }

    /**
	 * Returns true if a binding matches.
	 */
	public boolean confirm(Binding b) {
        // Evaluates one binding without removing anything.
        return expression.eval(b).isTrue();
    }
}
