/*
 * Drives Appraiser.appraise() over a fresh agent's world model. Each test asserts Standard and
 * deed or wish facts, then reads back three things: the top-level goals the appraisal posted
 * (hinder, showImpulse), the PrefFor values it wrote, and changes to Standard facts. advanceAge is
 * called between appraisals to age facts, and that ageing drives the fading and dropping of
 * appraisals.
 */
package at.pririvan.aaa.agent.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.pririvan.aaa.agent.StoppableInterpreter;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Appraisals of agent "anna", made through Appraiser.appraise() on her world model.
 */
public class FactAppraisalTest {

    /**
     * A fresh agent, world model and appraiser are made before each test, so facts and goals never
     * carry over between tests.
     */
    private Interpreter anna;
    private WorldModelTable wm;
    private Appraiser appraiser;

    @Before
    public void setUp() throws Exception {
        anna = new StoppableInterpreter("anna", new String[0]);
        wm = anna.getWorldModel();
        appraiser = new Appraiser(anna);
    }

    /**
     * Strings become string values and every other argument is cast to Number and stored as a
     * double, so an integer such as 3 is stored as 3.0. Any other type throws ClassCastException.
     */
    private static Relation rel(String name, Object... args) {
        ExpList el = new ExpList();
        for (Object o : args) {
            el.add(o instanceof String ? Value.newValue((String) o)
                    : Value.newValue(((Number) o).doubleValue()));
        }
        return new Relation(name, el);
    }

    private void assertFact(String name, Object... args) {
        // Asserts with a null binding, which works because rel builds only constant arguments.
        wm.assertRelation(rel(name, args), null);
    }

    /** Top-level goals whose relation has this name. */
    private List<Goal> goals(String name) {
        // Goals without a goal action are skipped so that getRelation is never called on null.
        List<Goal> l = new ArrayList<Goal>();
        for (Goal g : anna.getIntentionStructure().getSortedToplevelGoals()) {
            if (g.getGoalAction() != null && g.getGoalAction().getRelation().getName().equals(name)) {
                l.add(g);
            }
        }
        return l;
    }

    /**
     * getNth is 1-based, so argument 1 is the first one, for example the deed name "hit" of a
     * hinder goal.
     */
    private static Value arg(Goal g, int n) {
        return g.getGoalAction().getRelation().getArgs().getNth(n).eval(null);
    }

    private float value(String name) {
        // Reads the last argument of the first relation with that name as a float. With no such
        // relation, get(0) throws instead of returning a value.
        return (float) wm.getRelations(name).get(0).getArgs().getLast().eval(null).getReal();
    }

    /**
     * Returns the value of the first PrefFor fact for that agent, or 0 when none exists.
     */
    private float pref(String agent) {
        for (WorldModelRelation r : wm.getRelations("PrefFor")) {
            if (r.getPreferenceName(null).equals(agent)) {
                return r.getPreferenceValue(null);
            }
        }
        return 0f;
    }

    @Test
    public void othersWishGivesFearAndCopingUntilTheDeedOrTheFactsAge() {
        // Standard -0.8: fake goal utility 9.6, relevance -(9.6/20 + 0.25) = -0.73, intensity 14.6
        assertFact("Standard", "hit", "?", -0.8);
        assertFact("AgentWantsTo", "hit", "bob", "carl");
        appraiser.appraise();
        List<Goal> hinder = goals("hinder");
        assertEquals(1, hinder.size());
        assertTrue(hinder.get(0).getGoalAction() instanceof AchieveGoalAction);
        assertEquals("hit", arg(hinder.get(0), 1).getString());
        assertEquals("bob", arg(hinder.get(0), 2).getString());
        List<Goal> impulses = goals("showImpulse");
        assertEquals(1, impulses.size());
        assertEquals("Fear", arg(impulses.get(0), 1).getString());
        assertEquals(14.6, arg(impulses.get(0), 2).getReal(), 1e-4);
        // The Appraisal object is kept so its intensity can be read again after the fact has aged.
        Appraisal fear = (Appraisal) arg(impulses.get(0), 3).getObject();
        assertEquals(-0.73f, pref("carl"), 1e-4);

        // The fact fades with its age and is dropped after 200 cycles, with its coping goal.
        for (int i = 0; i < 100; i++) {
            wm.advanceAge();
        }
        // Halfway through the 200-cycle life the intensity is halved: 14.6 * (1 - 100/200) = 7.3.
        assertEquals(7.3f, fear.getIntensity(), 1e-4);
        for (int i = 0; i < 100; i++) {
            wm.advanceAge();
        }
        // After exactly 200 advances the coping goal is still present. Only the 201st advance
        // makes the next appraisal drop it.
        appraiser.appraise();
        assertEquals(1, goals("hinder").size());
        wm.advanceAge();
        appraiser.appraise();
        assertTrue(goals("hinder").isEmpty());
    }

    @Test
    public void theDeedSupersedesTheFearAndAngers() {
        assertFact("Standard", "hit", "?", -0.8);
        assertFact("AgentWantsTo", "hit", "bob", "carl");
        appraiser.appraise();
        assertEquals(1, goals("hinder").size());
        // Ages the world model once, so the deed is appraised on a later cycle than the wish.
        wm.advanceAge();
        // conformance -1: Anger of intensity 20 lowers carl's preference by 1 (at least)
        assertFact("AgentDid", "hit", "bob", "carl");
        appraiser.appraise();
        assertTrue(goals("hinder").isEmpty());
        assertEquals(-1f, pref("carl"), 1e-4);
        // One showImpulse goal is left after the deed.
        assertEquals(1, goals("showImpulse").size());
    }

    @Test
    public void ownDeedGivesShameAndOthersDeedAnger() {
        // conformance -(0.4 + 0.25): intensity 13, impulse utility 23 reaches the threshold 22
        assertFact("Standard", "hit", "?", -0.4);
        assertFact("Standard", "kick", "?", -0.3);
        assertFact("IDid", "hit", "bob", "anna");
        appraiser.appraise();
        List<Goal> impulses = goals("showImpulse");
        assertEquals(1, impulses.size());
        assertEquals("Shame", arg(impulses.get(0), 1).getString());
        assertEquals(-0.65f, pref("anna"), 1e-4);
        // conformance -0.55: Anger of intensity 11, whose 11 + 10 stays below 22
        anna.getIntentionStructure().removeGoal(impulses.get(0));
        assertFact("AgentDid", "kick", "bob", "carl");
        appraiser.appraise();
        assertTrue(goals("showImpulse").isEmpty());
        assertEquals(-0.55f, pref("carl"), 1e-4);
    }

    @Test
    public void thirdRepeatChangesTheStandard() {
        assertFact("Standard", "hit", "?", -0.4);
        for (int i = 1; i <= 3; i++) {
            // The previous IDid fact is retracted before it is asserted again, so each round
            // appraises a newly added deed.
            wm.retractRelation(rel("IDid", "hit", "bob", "anna"), null);
            assertFact("IDid", "hit", "bob", "anna");
            appraiser.appraise();
            // signed intensity -13 moves the standard by 13 * 0.025 on the third Shame
            assertEquals(i < 3 ? -0.4f : -0.075f, value("Standard"), 1e-4);
        }
    }
}
