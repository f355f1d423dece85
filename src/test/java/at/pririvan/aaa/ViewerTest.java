package at.pririvan.aaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.pririvan.aaa.gui.ControlerPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.TreeModel;

import org.apache.batik.bridge.UpdateManager;
import org.apache.batik.swing.JSVGCanvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the viewer, through a StateManager and the frame it opens (run under Xvfb).
 */
public class ViewerTest
{
    /** the shipped stage */
    static final File STAGE = new File("aaas", "story.aaaStage");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StateManager sm;
    private AAAViewerFrame frame;

    /** Counts the changes of one world model list. */
    private static class Counter implements ListDataListener
    {
        volatile int n = 0;
        public void intervalAdded(ListDataEvent e) { n++; }
        public void intervalRemoved(ListDataEvent e) { n++; }
        public void contentsChanged(ListDataEvent e) { n++; }
    }

    /** Calls c until it gives neither null nor false, at most 30 s. */
    static <T> T waitFor(Callable<T> c) throws Exception
    {
        long end = System.currentTimeMillis() + 30000;
        T t;
        while ((t = c.call()) == null || Boolean.FALSE.equals(t))
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        return t;
    }

    /** @return the viewer frame once it is showing */
    static AAAViewerFrame showingFrame() throws Exception
    {
        return waitFor(() -> {
            for (Frame f : Frame.getFrames())
            {
                if (f instanceof AAAViewerFrame && f.isShowing()) return (AAAViewerFrame) f;
            }
            return null;
        });
    }

    /** @return every component of class k below c, depth first */
    static <T> List<T> find(Container c, Class<T> k)
    {
        List<T> l = new ArrayList<T>();
        for (Component x : c.getComponents())
        {
            if (k.isInstance(x)) l.add(k.cast(x));
            if (x instanceof Container) l.addAll(find((Container) x, k));
        }
        return l;
    }

    @Before
    public void open() throws Exception
    {
        sm = new StateManager();
        frame = showingFrame();
    }

    @After
    public void close()
    {
        sm.pause();
        frame.dispose();
    }

    /**
     * Runs a load or reset, then waits until Batik runs the new world (the observer has run then)
     * and the GUI is enabled again.
     */
    private void loaded(Callable<Boolean> op) throws Exception
    {
        JSVGCanvas c = find(frame.getContentPane(), JSVGCanvas.class).get(0);
        UpdateManager old = c.getUpdateManager();
        assertTrue(op.call());
        waitFor(() -> {
            UpdateManager u = c.getUpdateManager();
            return u != old && u != null && u.isRunning() && frame.isEnabled();
        });
    }

    /** @return the texts of the enabled control buttons */
    private List<String> enabled()
    {
        List<String> l = new ArrayList<String>();
        for (JButton b : find(find(frame.getContentPane(), ControlerPanel.class).get(0), JButton.class))
        {
            if (b.isEnabled()) l.add(b.getText());
        }
        return l;
    }

    /** @return the world model lists of the detail panel, the environment's first */
    private List<JList> lists()
    {
        return find((Container) frame.getDetailSink(), JList.class);
    }

    /** @return what the world model lists show */
    private List<List<Object>> contents()
    {
        List<List<Object>> l = new ArrayList<List<Object>>();
        for (JList j : lists())
        {
            List<Object> m = new ArrayList<Object>();
            for (int i = 0; i < j.getModel().getSize(); i++) m.add(j.getModel().getElementAt(i));
            l.add(m);
        }
        return l;
    }

    /** @return a counter of changes on each world model list */
    private List<Counter> watch()
    {
        List<Counter> l = new ArrayList<Counter>();
        for (JList j : lists())
        {
            Counter c = new Counter();
            j.getModel().addListDataListener(c);
            l.add(c);
        }
        return l;
    }

    private static boolean allChanged(List<Counter> cs)
    {
        for (Counter c : cs) if (c.n == 0) return false;
        return true;
    }

    private static int total(List<Counter> cs)
    {
        int t = 0;
        for (Counter c : cs) t += c.n;
        return t;
    }

    /** Waits a second and fails if any world model changed meanwhile. */
    private static void assertStill(List<Counter> cs) throws Exception
    {
        int n = total(cs);
        Thread.sleep(1000);
        assertEquals("world models changed while paused", n, total(cs));
    }

    @Test
    public void startShowsOnlyLoad() throws Exception
    {
        assertEquals(Arrays.asList("Load Snapshot"), enabled());
        assertFalse(sm.start() || sm.pause() || sm.reset());
    }

    @Test
    public void loadShippedThenBrokenStage() throws Exception
    {
        loaded(() -> sm.load(STAGE));
        String title = frame.getTitle();
        assertTrue(title.endsWith(STAGE.getPath()));
        List<String> paused = Arrays.asList("Start", "Save Snapshot (not yet working)", "Load Snapshot", "Reset");
        assertEquals(paused, enabled());
        assertTrue(lists().size() > 1 && lists().get(0).getModel().getSize() > 0);

        File broken = tmp.newFile("broken.aaaStage");
        try (FileWriter w = new FileWriter(broken))
        {
            w.write("<stage><environment jamFile=\"e.jam\"/></stage>");
        }
        assertTrue(failedLoad(broken).contains("visualFile"));
        // the loaded stage stays
        assertEquals(title, frame.getTitle());
        assertEquals(paused, enabled());
        assertTrue(sm.start());
        assertTrue(sm.pause());

        // a stage that fails after its world and environment were read leaves no stage to start
        File dir = STAGE.getAbsoluteFile().getParentFile();
        File late = tmp.newFile("late.aaaStage");
        try (FileWriter w = new FileWriter(late))
        {
            w.write("<stage><visualFile location=\"" + new File(dir, "world.svg") + "\"/>"
                    + "<environment jamFile=\"" + new File(dir, "environment.jam") + "\"/>"
                    + "<agent name=\"Anna\" jamFile=\"missing.jam\"/></stage>");
        }
        assertTrue(failedLoad(late).contains("missing.jam"));
        assertEquals(Arrays.asList(Arrays.asList()), contents());
        assertFalse(sm.start() || sm.reset());
    }

    /**
     * Loads f on the event thread, as the Load button runs it, expecting it to fail.
     * @return the message of the error dialog, which is closed
     */
    private String failedLoad(File f) throws Exception
    {
        final Object[] msg = new Object[1];
        Thread closer = new Thread(() -> {
            try
            {
                JDialog d = waitFor(() -> {
                    for (Window w : Window.getWindows())
                    {
                        if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
                    }
                    return null;
                });
                msg[0] = find(d.getContentPane(), JOptionPane.class).get(0).getMessage();
                SwingUtilities.invokeLater(d::dispose);
            }
            catch (Exception e)
            {
                // the caller's assertion on the message reports it
            }
        });
        closer.start();
        // the dialog's modal loop is running before the closer's dispose can be handled
        final boolean[] result = { true };
        SwingUtilities.invokeAndWait(() -> result[0] = sm.load(f));
        assertFalse(result[0]);
        closer.join();
        return "" + msg[0];
    }

    @Test
    public void startAndPause() throws Exception
    {
        loaded(() -> sm.load(STAGE));
        assertFalse(sm.pause());
        List<Counter> cs = watch();
        for (int run = 0; run < 2; run++)
        {
            // the second run resumes from PAUSED
            for (Counter c : cs) c.n = 0;
            assertTrue(sm.start());
            assertEquals(Arrays.asList("Pause"), enabled());
            waitFor(() -> allChanged(cs));
            assertTrue(sm.pause());
            assertStill(cs);
        }
    }

    @Test
    public void stepRunsOneSecond() throws Exception
    {
        loaded(() -> sm.load(STAGE));
        List<Counter> cs = watch();
        Action step = find(frame.getContentPane(), ControlerPanel.class).get(0).getActionMap().get("Step 1sec");
        long t = System.currentTimeMillis();
        // as the T key fires it, on the event thread; the step ends when it is enabled again
        SwingUtilities.invokeAndWait(() -> step.actionPerformed(null));
        waitFor(step::isEnabled);
        assertTrue(System.currentTimeMillis() - t >= 1000);
        assertTrue(total(cs) > 0);
        assertStill(cs);
        assertTrue(step.isEnabled());
    }

    @Test
    public void resetReloadsFirstState() throws Exception
    {
        loaded(() -> sm.load(STAGE));
        List<List<Object>> first = contents();
        ListModel env = lists().get(0).getModel();
        List<Counter> cs = watch();
        assertTrue(sm.start());
        waitFor(() -> allChanged(cs));
        assertTrue(sm.pause());
        loaded(sm::reset);
        assertNotSame(env, lists().get(0).getModel());
        assertEquals(first, contents());
    }

    @Test
    public void detailCheckboxesDetachAndReattach() throws Exception
    {
        loaded(() -> sm.load(STAGE));
        Container detail = (Container) frame.getDetailSink();
        List<JCheckBox> boxes = find(detail, JCheckBox.class);
        List<JList> lists = lists();
        List<JTree> trees = find(detail, JTree.class);
        assertEquals(lists.size(), boxes.size());
        for (int i = 0; i < boxes.size(); i++)
        {
            ListModel lm = lists.get(i).getModel();
            TreeModel tm = trees.get(i).getModel();
            assertNotNull(tm);
            assertTrue(lm.getSize() > 0);
            SwingUtilities.invokeAndWait(boxes.get(i)::doClick);
            assertEquals(0, lists.get(i).getModel().getSize());
            assertNull(trees.get(i).getModel());
            SwingUtilities.invokeAndWait(boxes.get(i)::doClick);
            assertSame(lm, lists.get(i).getModel());
            assertSame(tm, trees.get(i).getModel());
        }
    }
}
