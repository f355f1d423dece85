/*
 * Plays the shipped story with no pictures. It parses the stage XML, builds an
 * EnvironmentInterpreter with a recording Animator, and builds one ActorInterpreter for each agent
 * element, all sharing one Environment. It then gives every interpreter a cycle in turn until the
 * environment holds all END facts or 60 seconds pass. Last it checks that every animation name in
 * ANIMATIONS was requested, that every agent showed an expression, and that each agent's
 * world-model list model lists exactly its world model's non-perception facts. The animator's
 * tasks report finished at once, so animations take no time.
 */
package at.pririvan.aaa.agent.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.pririvan.aaa.agent.ActorInterpreter;
import at.pririvan.aaa.agent.Environment;
import at.pririvan.aaa.agent.EnvironmentInterpreter;
import at.pririvan.aaa.agent.StoppableInterpreter;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plays the story of the shipped stage (aaas/story.aaaStage) without pictures: the environment and
 * the agents run their cycles in turn, every animation finishes at once.
 */
public class ShippedStageTest {

    /** The names in AnimationEngine's map. */
    private static final List<String> ANIMATIONS = Arrays.asList("setAgentHasObject", "setOnto",
        "setPosition", "moveToPosition", "putDownObjectAtPosition", "putObjectOntoObject",
        "takeObjectAtPosition", "takeObjectFromObject", "showExpression", "useBombOnAgent",
        "useBombOnObject", "useSwordOnAgent", "useSwordOnObject", "useRopeOnAgent", "useKeyOnObject");

    /** The facts the environment holds when the story is over. */
    private static final List<String> END = Arrays.asList("Open Chest", "On Key Chest",
        "Broken Barrel", "Broken Table", "Hurt Cleo", "Hurt Bert", "Tied Anna", "At Sword Field");

    /**
     * Holds the name of each requested animation. A TreeSet prints sorted, which makes a failing
     * comparison easy to read.
     */
    private final Set<String> animated = new TreeSet<String>();
    /**
     * Holds the actors that requested showExpression, which the test compares with the set of
     * agent names.
     */
    private final Set<String> expressive = new HashSet<String>();

    /**
     * Records every request and returns a task that is already finished.
     */
    private final Animator animator = new Animator() {
        public Animator.ITask animate(String actor, String name, List<Value> args) {
            animated.add(name);
            if (name.equals("showExpression")) {
                expressive.add(actor);
            }
            return new Animator.ITask() {
                public boolean isFinished() {
                    return true;
                }
            };
        }
    };

    private static String path(File dir, Element e, String attribute) {
        return new File(dir, e.getAttribute(attribute)).getPath();
    }

    /**
     * Removes from facts the simpleString of each current fact and reports whether none are left.
     * The set passed in is changed: afterwards it holds just the facts still missing, so callers
     * pass a fresh copy of END each time.
     */
    private static boolean holds(WorldModelTable wm, Set<String> facts) {
        for (WorldModelTableEvent e : wm.getAllCurrent()) {
            facts.remove(e.getRelation().simpleString(null));
        }
        return facts.isEmpty();
    }

    /** The non-perception facts of the world model, as the agent's list in the detail panel shows them. */
    private static List<String> shownFacts(WorldModelTable wm) {
        List<String> facts = new ArrayList<String>();
        for (WorldModelTableEvent e : wm.getAllCurrent()) {
            // Perception facts are skipped, and verboseString is used, so the strings can be
            // compared with what the list model holds.
            if (!e.getRelation().isPerception()) {
                facts.add(e.getRelation().verboseString(null));
            }
        }
        return facts;
    }

    @Test
    public void storyRunsEveryAnimationAndEveryAgentShowsEmotionsAndItsBeliefs() throws Exception {
        File stage = new File("aaas", "story.aaaStage");
        File dir = stage.getParentFile();
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stage).getDocumentElement();
        // The environment's jam file is resolved against the stage file's directory, like every
        // path read from the stage.
        EnvironmentInterpreter env = new EnvironmentInterpreter("Environment",
            new String[] { path(dir, (Element) root.getElementsByTagName("environment").item(0), "jamFile") }, animator);
        Environment environment = new Environment(env);
        String basic = path(dir, (Element) root.getElementsByTagName("basicPlans").item(0), "jamFile");
        List<StoppableInterpreter> all = new ArrayList<StoppableInterpreter>();
        all.add(env);
        List<String> names = new ArrayList<String>();
        List<ActorInterpreter> actors = new ArrayList<ActorInterpreter>();
        NodeList agents = root.getElementsByTagName("agent");
        for (int i = 0; i < agents.getLength(); i++) {
            Element a = (Element) agents.item(i);
            names.add(a.getAttribute("name"));
            // Each actor loads its own jam file and then the shared basic plans file. It reaches
            // the world only through the shared Environment.
            ActorInterpreter ai = new ActorInterpreter(a.getAttribute("name"), new String[] { path(dir, a, "jamFile"), basic }, environment);
            ai.assertName();
            all.add(ai);
            actors.add(ai);
            new JList(ai.getWorldModelListModel()); // listens, as the detail panel does
        }
        // Objects and agents are asserted before the observer first runs, so the first observer
        // run can already find them.
        environment.assertObjects(Arrays.asList("Table", "Key", "Chest", "Barrel", "Bomb", "Sword", "Rope"));
        environment.assertAgents(names);

        // One observer run before any start is expected to request exactly the three set-up
        // animations and nothing else.
        env.execObserver();
        assertEquals(new TreeSet<String>(Arrays.asList("setAgentHasObject", "setOnto", "setPosition")), animated);

        for (StoppableInterpreter si : all) {
            // onStart is called on every interpreter before the first cycle.
            si.onStart();
        }
        // A wall-clock limit of 60 seconds: a story that never ends fails with the missing facts
        // instead of hanging.
        long end = System.currentTimeMillis() + 60000;
        while (!holds(env.getWorldModel(), new HashSet<String>(END)) && System.currentTimeMillis() < end) {
            for (StoppableInterpreter si : all) {
                // Each round gives every interpreter, the environment first, one cycleInit and
                // then one cycleDo, in list order.
                si.cycleInit();
                si.cycleDo();
            }
        }
        // A fresh copy of END: after holds runs, it holds the missing facts for the failure
        // message.
        Set<String> missing = new HashSet<String>(END);
        boolean over = holds(env.getWorldModel(), missing);
        assertTrue("story not over, missing " + missing, over);
        assertEquals(new TreeSet<String>(ANIMATIONS), animated);
        assertEquals(new HashSet<String>(names), expressive);
        // each agent's list holds exactly its world model's facts: no retracted APL line stays
        for (ActorInterpreter ai : actors) {
            List<String> shown = new ArrayList<String>();
            ListModel list = ai.getWorldModelListModel();
            for (int i = 0; i < list.getSize(); i++) {
                shown.add((String) list.getElementAt(i));
            }
            List<String> facts = shownFacts(ai.getWorldModel());
            // Both lists are sorted, because the list model's order need not match the world
            // model's order.
            Collections.sort(shown);
            Collections.sort(facts);
            // The agent's name is the message, so a failure shows which agent's list differs.
            assertEquals(ai.getName(), facts, shown);
        }
    }
}
