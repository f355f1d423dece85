/*
 * Parses one shared plan library plus test-specific facts and goals into a fresh agent, then runs
 * it a set number of cycles. Each test checks the facts and the intention structure that result.
 * The tests cover subgoal variable passing, failure handling and plan fallback, conclude plans,
 * maintain goals, utility ordering and a metalevel plan. The last test round-trips an AgentLogger
 * through Java serialization.
 */
package at.pririvan.aaa.agent.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.pririvan.aaa.agent.ActorInterpreter;
import at.pririvan.aaa.agent.StoppableInterpreter;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;

/**
 * One agent file run cycle by cycle.
 */
public class InterpreterCycleTest {

    /**
     * Every agent gets all of these plans, and each test supplies only its own FACTS and GOALS
     * text.
     */
    private static final String PLANS =
            "Plan: { NAME: \"top\" GOAL: ACHIEVE top; BODY: ACHIEVE sub $x; ASSERT got $x; }\n"
            + "Plan: { NAME: \"sub\" GOAL: ACHIEVE sub $y; BODY: = $y 7; }\n"
            + "Plan: { NAME: \"risky\" GOAL: ACHIEVE safe; CONTEXT: FACT chance; UTILITY: 10;"
            + "  BODY: FAIL; FAILURE: RETRACT chance; }\n"
            + "Plan: { NAME: \"careful\" GOAL: ACHIEVE safe; BODY: ASSERT slow; }\n"
            + "Plan: { NAME: \"count\" CONCLUDE: ping; CONTEXT: FACT count $c;"
            + "  BODY: UPDATE (count $c) (count (+ $c 1)); }\n"
            + "Plan: { NAME: \"eat\" GOAL: ACHIEVE fed; BODY: ASSERT ate; }\n"
            + "Plan: { NAME: \"low\" GOAL: PERFORM low; BODY: ASSERT lowRan; }\n"
            + "Plan: { NAME: \"high\" GOAL: PERFORM high; BODY: ASSERT highRan; ASSERT highDone; }\n"
            + "Plan: { NAME: \"bold\" GOAL: ACHIEVE brave; UTILITY: 10; BODY: FAIL; }\n"
            + "Plan: { NAME: \"timid\" GOAL: ACHIEVE brave; BODY: ASSERT hid; }\n";

    private static AbstractInterpreter agent(String text) throws Exception {
        AbstractInterpreter a = new StoppableInterpreter("tester", new String[0]);
        a.parseString(PLANS + text);
        return a;
    }

    /**
     * One cycle is cycleInit followed by cycleDo. The cycle counts below rely on exactly this
     * pairing.
     */
    private static void cycles(AbstractInterpreter a, int n) {
        for (int i = 0; i < n; i++) {
            a.cycleInit();
            a.cycleDo();
        }
    }

    private static List<WorldModelRelation> facts(AbstractInterpreter a, String name) {
        return a.getWorldModel().getRelations(name);
    }

    private static Value arg(WorldModelRelation r, int n) {
        return r.getArgs().getNth(n).eval(null);
    }

    @Test
    public void goalIsAchievedThroughSubgoalThatBindsItsVariable() throws Exception {
        AbstractInterpreter a = agent("GOALS: ACHIEVE top;");
        cycles(a, 1);
        Goal current = a.getIntentionStructure().getCurrentGoal();
        // After one cycle, top's body has posted the subgoal sub, which is the current goal's
        // subgoal.
        assertEquals("sub", current.getSubgoal().getName());
        assertEquals(current, a.getIntentionStructure().getToplevelGoals().getFirst());
        cycles(a, 2);
        // sub assigns $y = 7, which binds top's $x, so top asserts got 7. The achieved goal top is
        // also asserted as a fact and leaves the top-level goals.
        assertEquals(7, arg(facts(a, "got").get(0), 1).getLong());
        assertEquals(1, facts(a, "top").size());
        assertTrue(a.getIntentionStructure().getToplevelGoals().isEmpty());
    }

    @Test
    public void failedPlanLeavesFailedIntentionAndGoalTriesAnotherPlan() throws Exception {
        // risky has utility 10 and its context fact chance holds, so it is tried first.
        AbstractInterpreter a = agent("FACTS: FACT chance; GOALS: ACHIEVE safe;");
        cycles(a, 1);
        List<WorldModelRelation> failed = facts(a, "FailedIntention");
        assertEquals(1, failed.size());
        // Argument 1 of FailedIntention is the goal relation and argument 2 is the failed plan.
        // risky's failure body has already retracted chance.
        assertEquals("risky", ((Plan) arg(failed.get(0), 2).getObject()).getName());
        assertEquals("safe", ((Relation) arg(failed.get(0), 1).getObject()).getName());
        assertTrue(facts(a, "chance").isEmpty());
        // With chance gone risky no longer applies, so careful runs and safe is achieved.
        cycles(a, 1);
        assertEquals(1, facts(a, "slow").size());
        assertEquals(1, facts(a, "safe").size());
    }

    @Test
    public void concludePlanFiresOnceOnNewFact() throws Exception {
        AbstractInterpreter a = agent("FACTS: FACT count 0; FACT ping;");
        // Four cycles still leave count at 1, so the conclude plan fires once for the new ping
        // fact and not on every cycle.
        cycles(a, 4);
        assertEquals(1, arg(facts(a, "count").get(0), 1).getLong());
    }

    @Test
    public void maintainGoalIsAchievedAgain() throws Exception {
        AbstractInterpreter a = agent("GOALS: MAINTAIN fed;");
        cycles(a, 2);
        assertEquals(1, facts(a, "ate").size());
        // Retracting ate alone does not rerun eat, because fed still holds.
        a.getWorldModel().retractRelation(new Relation("ate", new ExpList()), null);
        cycles(a, 1);
        assertTrue(facts(a, "ate").isEmpty());
        // Retracting fed breaks the maintain goal. eat runs again and the goal remains the single
        // top-level goal.
        a.getWorldModel().retractRelation(new Relation("fed", new ExpList()), null);
        cycles(a, 1);
        assertEquals(1, facts(a, "ate").size());
        assertEquals(1, a.getIntentionStructure().getToplevelGoals().size());
    }

    @Test
    public void highestUtilityStackRuns() throws Exception {
        AbstractInterpreter a = agent("GOALS: PERFORM low :UTILITY 1; PERFORM high :UTILITY 5;");
        // The utility 5 goal runs first, and its two body steps take the first two cycles.
        cycles(a, 2);
        assertEquals(1, facts(a, "highDone").size());
        assertTrue(facts(a, "lowRan").isEmpty());
        cycles(a, 1);
        assertEquals(1, facts(a, "lowRan").size());
        cycles(a, 1);
        // By the fourth cycle both perform goals are finished and no current goal is left.
        assertNull(a.getIntentionStructure().getCurrentGoal());
    }

    @Test
    public void metalevelPlanChoosesAPlanThatHasNotFailedRecently() throws Exception {
        // An environment that gives no perceptions and refuses every action request.
        IEnvironment env = new IEnvironment() {
            public WorldModelTableEvent[] getPerceptionsOf(String agentName) {
                return null;
            }

            public boolean requestAction(String actor, String actionName, List<Value> arguments) {
                return false;
            }
        };
        AbstractInterpreter a = new ActorInterpreter("actor", new String[0], env);
        // The meta plan concludes on APL facts whose first argument is 0. With utility 100 it is
        // chosen over other plans and passes the applicable-plan list to metaProcessing.
        a.parseString(PLANS + "Plan: { NAME: \"meta\" CONCLUDE: APL 0 $apl $n; UTILITY: 100;"
                + " BODY: EXECUTE metaProcessing $apl; }\n GOALS: ACHIEVE brave;");
        cycles(a, 2);
        // The first two cycles try bold, utility 10, whose FAIL records a FailedIntention.
        assertEquals(1, facts(a, "FailedIntention").size());
        cycles(a, 2);
        // In the next two cycles timid is chosen over the failed bold, hid is asserted, and no
        // FailedIntention fact remains.
        assertEquals(1, facts(a, "hid").size());
        assertTrue(facts(a, "FailedIntention").isEmpty());
    }

    @Test
    public void loggerIsSerializedWithItsSwitches() throws Exception {
        AgentLogger log = agent("").getLog();
        log.setShowAPL(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(log);
        AgentLogger back = (AgentLogger) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue(back.getShowAPL());
        // Logging through the read-back logger must not throw.
        back.info("read back");
    }
}
