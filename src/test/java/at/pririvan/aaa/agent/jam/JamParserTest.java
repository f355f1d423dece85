/*
 * Parses agent text through a plain interpreter and inspects where each construct ends up. Plans
 * go to the plan library by goal name, conclude relation or perceived relation. GOALS go to the
 * intention structure, FACTS to the world model, and OBSERVER is run through execObserver. A
 * second test checks that a syntax error in a file names the file and the line.
 */
package at.pririvan.aaa.agent.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.pririvan.aaa.agent.StoppableInterpreter;
import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class JamParserTest {

    private AbstractInterpreter interp;

    @Before
    public void setUp() throws Exception {
        interp = new StoppableInterpreter("t", new String[0]);
    }

    @Test
    public void everyConstructParsesIntoPlansGoalsFactsAndObserver() throws Exception {
        // Uses every goal, fact, observer and body construct once, and line comments and block
        // comments are skipped.
        interp.parseString("GOALS: ACHIEVE at \"home\" :UTILITY 2; PERFORM g; // comment\n"
                + " MAINTAIN safe;\n"
                + "FACTS: FACT PrefFor \"Bob\" -0.5; FACT count 3;\n"
                + "/* block\n comment */ OBSERVER: { ASSERT observed; }\n"
                + "Plan: { NAME: \"all\" GOAL: PERFORM g;\n"
                + " CONTEXT: FACT count $n; (> $n 2); PRECONDITION: (== 1 1); UTILITY: 1.5;\n"
                + " BODY: ACHIEVE at $n :UTILITY 1; PERFORM p; MAINTAIN m; ASSERT a $n; RETRACT a $n;\n"
                + "  FACT count $n; UPDATE (count $n) (count (+ $n 1)); TEST (< $n 10); EXECUTE + 1 2;\n"
                + "  = $x \"s\"; WAIT count 4; WAIT (> $n 0); WHEN : TEST 1 { FAIL; };\n"
                + "  WHILE : TEST 0 { FAIL; }; OR { FAIL; } { ASSERT b; };\n"
                + "  FAIL;\n"
                + " FAILURE: ASSERT failed; }\n"
                + "Plan: { NAME: \"c\" CONCLUDE: count $n; BODY: }\n"
                + "Plan: { NAME: \"pa\" PERCEIVE_ASSERT: IsObject $o; BODY: }\n"
                + "Plan: { NAME: \"pr\" PERCEIVE_RETRACT: IsObject $o; BODY: }\n");

        PlanTable pt = interp.getPlanLibrary();
        // Plans are indexed by the relation name of their goal, here g.
        Plan p = pt.getPlans("g").getFirst();
        assertEquals("all", p.getName());
        assertTrue(p.getGoalSpecification() instanceof PerformGoalAction);
        assertEquals("c", pt.getConcludePlans().getFirst().getName());
        assertEquals("pa", pt.getPerceiveAssertPlans("IsObject").getFirst().getName());
        assertEquals("pr", pt.getPerceiveRetractPlans("IsObject").getFirst().getName());

        List<String> kinds = new ArrayList<String>();
        // Stripping "Action" from each class name gives one kind per top-level body step, listed
        // in source order.
        for (Action a : p.getBody()) {
            kinds.add(a.getClass().getSimpleName().replace("Action", ""));
        }
        assertEquals(Arrays.asList("AchieveGoal", "PerformGoal", "MaintainGoal", "Assert", "Retract",
                "Fact", "Update", "Test", "Execute", "Assign", "Wait", "Wait", "When", "While", "Or",
                "Fail"), kinds);
        // The final FAIL sits on the twelfth line of the parsed string, counted from 1 and
        // including the comment lines.
        assertEquals(12, p.getBody().getLast().getTraceLine());
        assertTrue(p.getFailureBody().getFirst() instanceof AssertAction);

        // A single fresh binding. The context matches the fact count 3, binding $n to 3, so (> $n
        // 2) holds.
        DList<Binding> bl = new DList<Binding>(new Binding(p.getSymbolMap()));
        assertTrue(p.checkContext(bl) && p.checkPrecondition(bl));
        assertEquals(1.5f, p.evalUtility(bl.getFirst()), 0);

        // The three goals are at, g and safe.
        assertEquals(3, interp.getIntentionStructure().getToplevelGoals().size());
        assertEquals(-0.5f, interp.getWorldModel().getRelations("PrefFor").get(0).getPreferenceValue(null), 0);
        interp.execObserver();
        assertEquals(1, interp.getWorldModel().getRelations("observed").size());
    }

    @Test
    public void syntaxErrorNamesFileAndLine() throws Exception {
        File f = File.createTempFile("bad", ".jam");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        // The third line has ASSERT with no relation, so parsing must fail there.
        w.write("Plan: {\n NAME: \"x\"\n BODY: ASSERT ;\n}\n");
        w.close();
        try {
            interp.parseFiles(Arrays.asList(f.getPath()));
            // Reached only when parseFiles does not throw.
            fail();
        } catch (FileParseException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("(File: " + f.getPath() + ")"));
            assertTrue(e.getMessage(), e.getMessage().contains("line 3"));
        }
    }
}
