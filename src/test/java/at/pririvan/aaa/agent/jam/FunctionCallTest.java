/*
 * Evaluates FunctionCall expressions over a mix of long, real and string values. Calls resolve
 * through a proxy Interpreter that supplies only the system and user function tables. The user
 * table records every name that reaches it, which lets tests check short-circuiting and the
 * fallback from system functions to user functions.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Expression;
import at.pririvan.aaa.agent.jam.types.SymbolMap;
import at.pririvan.aaa.agent.jam.types.Value;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class FunctionCallTest {

    /**
     * Names that reached the user function table, in call order. The field is reset with each test
     * instance.
     */
    private final List<String> userCalls = new ArrayList<String>();

    /** User functions that know only (seven). */
    private final Functions user = (name, args, b, g) -> {
        userCalls.add(name);
        return name.equals("seven") ? Value.newValue(7L) : Value.UNDEFINED;
    };

    private final Functions system = new SystemFunctions();

    /**
     * The proxy answers only the two function-table getters. Any other Interpreter call throws
     * UnsupportedOperationException, so a FunctionCall that needs more of the interpreter fails
     * the test.
     */
    private final Interpreter interp = (Interpreter) Proxy.newProxyInstance(
            Interpreter.class.getClassLoader(), new Class<?>[]{Interpreter.class}, (proxy, m, a) -> {
                if (m.getName().equals("getSystemFunctions")) return system;
                if (m.getName().equals("getUserFunctions")) return user;
                throw new UnsupportedOperationException(m.getName());
            });

    /**
     * Expressions pass through unchanged, while Double becomes a real and String a string value.
     * Every other argument is cast to Integer and widened to a long, so a Long or Float throws
     * ClassCastException.
     */
    private FunctionCall call(String name, Object... args) {
        ExpList l = new ExpList();
        for (Object o : args) {
            if (o instanceof Expression) l.add((Expression) o);
            else if (o instanceof String) l.add(Value.newValue((String) o));
            else if (o instanceof Double) l.add(Value.newValue((double) (Double) o));
            else l.add(Value.newValue((long) (Integer) o));
        }
        return new FunctionCall(name, l, interp);
    }

    private Value eval(String name, Object... args) {
        // The binding is null, which works only when the arguments hold no variables.
        return call(name, args).eval(null);
    }

    @Test
    public void arithmeticAcrossLongRealAndString() {
        assertEquals(5L, eval("+", 2, 3).getLong());
        assertEquals(2.5, eval("+", 2, 0.5).getReal(), 0.0);
        assertEquals(3L, eval("/", 7, 2).getLong());          // long division stays integral
        assertEquals(3.5, eval("/", 7.0, 2).getReal(), 0.0);
        assertEquals(1.0, eval("%", 7.0, 3).getReal(), 0.0);
        // With a string operand, + concatenates: "ab" and 1 give "ab1".
        assertEquals("ab1", eval("+", "ab", 1).getString());
        assertEquals(-5L, eval("-", 5).getLong());             // one argument: negation
        assertEquals(5L, eval("-", 10, 3, 2).getLong());       // left to right
        assertEquals(12L, eval("*", call("+", 1, 2), 4).getLong());
    }

    @Test
    public void comparisonsAndLogicGiveTrueOrFalse() {
        assertSame(Value.TRUE, eval("<", 2, 2.5));
        assertSame(Value.FALSE, eval(">=", 2.5, 3));
        // Numbers compare by value across long and real (2 == 2.0 holds), while the string "5"
        // never equals the number 5.
        assertSame(Value.TRUE, eval("==", 2, 2.0));
        assertSame(Value.TRUE, eval("<", "a", "b"));
        assertSame(Value.FALSE, eval("==", "5", 5));
        assertSame(Value.TRUE, eval("!=", 1, 2));
        assertSame(Value.TRUE, eval("!", 0));
        assertSame(Value.TRUE, eval("<=", 3, 3));
        assertSame(Value.FALSE, eval(">", "a", "b"));
    }

    @Test
    public void logicShortCircuitsAndUnknownNamesGoToUserFunctions() {
        // && stops at the 0 and || stops at the true "x", so the call to seven is never evaluated,
        // and the check below confirms no user call happened.
        assertSame(Value.FALSE, eval("&&", 1, 0, call("seven")));
        assertSame(Value.TRUE, eval("||", 0, "x", call("seven")));
        assertTrue(userCalls.isEmpty());
        assertEquals(8L, eval("+", call("seven"), 1).getLong());
        // "nosuch" is not a system function, so it falls through to the user table, which returns
        // UNDEFINED.
        assertSame(Value.UNDEFINED, eval("nosuch", 1));
        assertEquals("[seven, nosuch]", userCalls.toString());
    }

    @Test
    public void variablesAreEvaluatedUnderTheBinding() {
        SymbolMap s = new SymbolMap();
        Binding b = new Binding(s);
        // Binds x to 4 in the symbol map that both calls below read.
        b.setValue(s.getVariable("x"), Value.newValue(4L));
        FunctionCall fc = call("*", s.getVariable("x"), call("+", s.getVariable("x"), "a"));
        // Variables print as their bound values and strings keep their quotes.
        assertEquals("(* 4 (+ 4 \"a\"))", fc.formattedString(b));
        // 4 * 4 = 16 with both operands read through the binding.
        assertEquals(16L, call("*", s.getVariable("x"), s.getVariable("x")).eval(b).getLong());
    }
}
