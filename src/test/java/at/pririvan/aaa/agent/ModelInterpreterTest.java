/*
 * Checks the Swing-facing side of a ModelInterpreter. The first test compares the world-model list
 * model with the interpreter's current facts. The second records the thread on which
 * intention-tree selection listeners are called while one loop runs.
 */
package at.pririvan.aaa.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.pririvan.aaa.agent.jam.WorldModelTableEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The views of an agent's world model and intention structure.
 */
public class ModelInterpreterTest {

    @Test
    public void listShowsFactsAssertedWhileNoViewListened() throws Exception {
        ModelInterpreter m = new ModelInterpreter("m", new String[0]);
        // The list model is fetched before any facts are parsed and gets no listener, so the test
        // shows whether facts added afterwards still appear in it.
        ListModel list = m.getWorldModelListModel();
        m.parseString("FACTS: FACT seen 1; FACT seen 2;");
        List<String> facts = new ArrayList<String>();
        for (WorldModelTableEvent e : m.getWorldModel().getAllCurrent()) {
            facts.add(e.getRelation().verboseString(null));
        }
        // Builds the shown rows from getSize and getElementAt, the same calls a JList uses, so the
        // two lists compare one element at a time and in order.
        List<Object> shown = new ArrayList<Object>();
        for (int i = 0; i < list.getSize(); i++) {
            shown.add(list.getElementAt(i));
        }
        assertEquals(2, facts.size());
        assertEquals(facts, shown);
    }

    @Test
    public void intentionViewChangesOnTheEventThread() throws Exception {
        ModelInterpreter m = new ModelInterpreter("m", new String[0]);
        m.parseString("Plan: { NAME: \"top\" GOAL: ACHIEVE top; BODY: ACHIEVE sub; }\n"
                + "Plan: { NAME: \"sub\" GOAL: ACHIEVE sub; BODY: ASSERT sub; }\n GOALS: ACHIEVE top;");
        final List<Boolean> onEventThread = Collections.synchronizedList(new ArrayList<Boolean>());
        m.getIntentionTreeSelectionModel().addTreeSelectionListener(
                e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        m.runOneLoop();
        // invokeAndWait with an empty task returns only after tasks already queued on the event
        // thread have run, so selection events posted during runOneLoop are recorded before the
        // asserts.
        SwingUtilities.invokeAndWait(() -> { });
        // At least one event is required, or the check below would pass with an empty list.
        assertTrue(onEventThread.size() > 0);
        assertTrue(onEventThread.toString(), !onEventThread.contains(false));
    }
}
