/*
 * Calls an agent's path functions through its user functions, over two PathTo facts, A to B and B
 * to C, loaded from a string. The call helper passes a fresh "result" variable as the first
 * argument and reads back the value the function bound to it.
 */
package at.pririvan.aaa.agent.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import at.pririvan.aaa.agent.ActorInterpreter;
import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.SymbolMap;
import at.pririvan.aaa.agent.jam.types.Value;

import java.util.List;

import org.junit.Test;

/**
 * The path functions of an agent, over its PathTo facts.
 */
public class UserFunctionsTest {

    /** Calls the function with a result variable first, then the locations; returns the result. */
    private static Value call(Interpreter a, String function, String... locations) {
        // A new SymbolMap and Binding for each call, so no result carries over to the next call.
        SymbolMap s = new SymbolMap();
        Binding b = new Binding(s);
        ExpList args = new ExpList();
        args.add(s.getVariable("result"));
        for (String l : locations) {
            args.add(Value.newValue(l));
        }
        // Each function must return TRUE; its answer is bound to result.
        assertSame(Value.TRUE, a.getUserFunctions().execute(function, args, b, null));
        return s.getVariable("result").eval(b);
    }

    @Test
    public void pathsEndAtLocationsWithoutExitsAndUnreachableEndsAreFarthest() throws Exception {
        // No plan files, and a stub environment with no perceptions that refuses every action.
        // Only the fact base matters here.
        Interpreter a = new ActorInterpreter("walker", new String[0], new IEnvironment() {
            public WorldModelTableEvent[] getPerceptionsOf(String agentName) {
                return null;
            }

            public boolean requestAction(String actor, String actionName, List<Value> arguments) {
                return false;
            }
        });
        // C is only ever a target
        a.parseString("FACTS: FACT PathTo \"A\" \"B\"; FACT PathTo \"B\" \"C\";");
        // The path lists the locations after the start, "B C", and the distance counts those
        // steps: 2.
        assertEquals("B C", call(a, "getPathFromTo", "A", "C").getString());
        assertEquals(2, call(a, "getDistanceFromTo", "A", "C").getLong());
        // C has no PathTo leading out, so it has no steps and gets an empty string.
        assertEquals("", call(a, "getStepsFrom", "C").getString());
        assertEquals("", call(a, "getPathFromTo", "C", "A").getString());
        // An unreachable target is expected to give Integer.MAX_VALUE, read here through getLong.
        assertEquals(Integer.MAX_VALUE, call(a, "getDistanceFromTo", "B", "A").getLong());
        assertEquals(Integer.MAX_VALUE, call(a, "getDistanceFromTo", "C", "A").getLong());
    }
}
