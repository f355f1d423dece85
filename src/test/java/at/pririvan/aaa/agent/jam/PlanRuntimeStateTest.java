/*
 * Builds a PlanRuntimeState straight from a parsed plan body and steps it until it stops RUNNING.
 * Each test then checks the returned state and the world model facts. SUBGOAL and WAITING leave
 * the state resumable: subgoalDone reports a subgoal result back, and a later run retries a wait.
 * The last test instead runs a failing goal through the interpreter's own loop.
 */
package at.pririvan.aaa.agent.jam;

import static org.junit.Assert.assertEquals;

import at.pririvan.aaa.agent.StoppableInterpreter;
import at.pririvan.aaa.agent.jam.PlanRuntimeState.State;
import at.pririvan.aaa.agent.jam.types.Binding;

import org.junit.Before;
import org.junit.Test;

/**
 * Plan bodies run step by step, as the intention structure runs them.
 */
public class PlanRuntimeStateTest {

    private StoppableInterpreter interp;

    @Before
    public void setUp() throws Exception {
        interp = new StoppableInterpreter("t", new String[0]);
    }

    /** The runtime of a plan with this body. */
    private PlanRuntimeState start(String body) throws ParseException {
        // Every call adds one more plan named p. getLast picks the newest, so earlier plans never
        // interfere.
        interp.parseString("Plan: { NAME: \"p\" GOAL: PERFORM p; BODY: " + body + " }");
        Plan p = interp.getPlanLibrary().getPlans("p").getLast();
        return new PlanRuntimeState(p.getBody(), new Binding(p.getSymbolMap()));
    }

    /**
     * Stops at the first state other than RUNNING: SUCCEEDED, FAILED, SUBGOAL or WAITING. With a
     * null argument to step, the body is run without a goal.
     */
    private static State run(PlanRuntimeState rs) {
        State s;
        do {
            s = rs.step(null);
        } while (s == State.RUNNING);
        return s;
    }

    private int count(String name) {
        return interp.getWorldModel().getRelations(name).size();
    }

    private String firstArg(String name) {
        return interp.getWorldModel().getRelations(name).get(0).getArgs().getFirst().eval(null).toString();
    }

    @Test
    public void whenRunsItsBodyOnlyIfTheTestHolds() throws Exception {
        assertEquals(State.SUCCEEDED, run(start("WHEN : TEST 1 { ASSERT yes; }; WHEN : TEST 0 { ASSERT no; };")));
        assertEquals(1, count("yes"));
        assertEquals(0, count("no"));
    }

    @Test
    public void whileRepeatsItsBodyUntilTheTestFails() throws Exception {
        assertEquals(State.SUCCEEDED,
                run(start("= $i 0; WHILE : TEST (< $i 3) { ASSERT seen $i; = $i (+ $i 1); }; ASSERT after $i;")));
        assertEquals(3, count("seen"));
        assertEquals("3", firstArg("after"));
    }

    @Test
    public void orGoesOnWithTheNextBranchWhenOneFails() throws Exception {
        // The first branch asserts a and then fails before x. The second branch stops at its
        // subgoal. The third asserts b.
        PlanRuntimeState rs = start("OR { ASSERT a; WHEN : TEST 1 { FAIL; }; ASSERT x; } { PERFORM sub; ASSERT x; } { ASSERT b; };"
                + " ASSERT after;");
        assertEquals(State.SUBGOAL, run(rs));
        assertEquals("sub", rs.getPendingSubgoal().getName());
        // Reporting the subgoal as failed abandons the second branch before its ASSERT x, so the
        // third branch runs.
        rs.subgoalDone(false);
        assertEquals(State.SUCCEEDED, run(rs));
        // a from the abandoned first branch stays asserted, and together with b and after that
        // makes 3.
        assertEquals(3, count("a") + count("b") + count("after"));
        assertEquals(0, count("x"));
        // When every branch fails, OR fails and the steps after it are never reached.
        assertEquals(State.FAILED, run(start("OR { FAIL; } { TEST 0; }; ASSERT after;")));
    }

    @Test
    public void waitHoldsThePlanUntilTheFactHolds() throws Exception {
        PlanRuntimeState rs = start("WAIT ready $x; ASSERT got $x;");
        assertEquals(State.WAITING, run(rs));
        // Running again without the fact stays WAITING instead of failing.
        assertEquals(State.WAITING, run(rs));
        // Adding ready 7 lets the wait match and bind $x to 7.
        interp.parseString("FACTS: FACT ready 7;");
        assertEquals(State.SUCCEEDED, run(rs));
        assertEquals("7", firstArg("got"));
    }

    @Test
    public void failEndsThePlanAndItsFailureBodyRuns() throws Exception {
        assertEquals(State.FAILED, run(start("ASSERT a; FAIL; ASSERT b;")));
        assertEquals(0, count("b"));
        interp.parseString("GOALS: PERFORM g; Plan: { GOAL: PERFORM g; BODY: FAIL; FAILURE: ASSERT cleanedUp; }");
        // Three loops give the interpreter time to select the plan, fail it and run its FAILURE
        // body.
        for (int i = 0; i < 3; i++) {
            interp.runOneLoop();
        }
        assertEquals(1, count("cleanedUp"));
    }
}
