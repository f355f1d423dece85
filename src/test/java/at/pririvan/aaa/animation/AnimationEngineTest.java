/*
 * Loads the stage's world SVG and each agent's SVG into an AnimationEngine, shows it in a real
 * window and waits until Batik's update manager runs. It then picks an actor A, a target B, two
 * objects and the named circle nearest o2. It runs a fixed script of animations, finishing each
 * one before the next, while a long showExpression runs beside them. Last it checks by reflection
 * that the names run equal the keys of the engine's private animMap. The test needs a display.
 */
package at.pririvan.aaa.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.pririvan.aaa.agent.jam.Animator;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.swing.JSVGCanvas;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGCircleElement;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Runs every animation of the engine's map on the shipped world with the shipped agents.
 */
public class AnimationEngineTest
{
    /** Waits until the task is finished, at most 30 s. */
    private static void finish(String name, Animator.ITask t) throws InterruptedException
    {
        // Polls every 20 ms and fails the test once 30 seconds have passed.
        long end = System.currentTimeMillis() + 30000;
        while (!t.isFinished())
        {
            assertTrue(name + " did not finish", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void everyAnimationFinishes() throws Exception
    {
        File stage = new File("aaas", "story.aaaStage");
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stage).getDocumentElement();
        AnimationEngine eng = new AnimationEngine();
        eng.setDocument(new File(stage.getParentFile(),
            ((Element) root.getElementsByTagName("visualFile").item(0)).getAttribute("location")));
        NodeList agents = root.getElementsByTagName("agent");
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < agents.getLength(); i++)
        {
            Element a = (Element) agents.item(i);
            names.add(a.getAttribute("name"));
            // Each agent's SVG file is resolved against the stage directory. Its name and its
            // index i go to the engine.
            eng.appendAgentToDocument(new File(stage.getParentFile(), a.getAttribute("svgFile")), names.get(i), i);
        }
        JSVGCanvas canvas = (JSVGCanvas) eng.getDisplayingComponent();
        JFrame frame = new JFrame();
        frame.add(canvas);
        frame.setSize(800, 600);
        frame.setVisible(true);
        eng.showDocument();
        long end = System.currentTimeMillis() + 30000;
        // The canvas has no update manager until the document is rendered, so the test waits until
        // one is running, at most 30 seconds, before cacheUpdateManager.
        while (canvas.getUpdateManager() == null || !canvas.getUpdateManager().isRunning())
        {
            assertTrue("world not shown", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        eng.cacheUpdateManager();
        // the window was laid out again around the new world, not left invalid
        assertTrue(frame.isValid());

        // an actor A, a target B, objects o1, o2, and the position p nearest to o2
        SVGDocument doc = canvas.getSVGDocument();
        // A is the first agent and B the last. With a single agent they are the same.
        Map<String, String> sub = new HashMap<String, String>();
        sub.put("A", names.get(0));
        sub.put("B", names.get(names.size() - 1));
        sub.put("o1", eng.getObjectNames().get(0));
        sub.put("o2", eng.getObjectNames().get(1));
        SVGSVGElement o2 = (SVGSVGElement) doc.getElementById(sub.get("o2"));
        float best = Float.MAX_VALUE;
        // Circles are looked up in the namespace of the root element.
        NodeList circles = doc.getElementsByTagNameNS(doc.getRootElement().getNamespaceURI(), "circle");
        for (int i = 0; i < circles.getLength(); i++)
        {
            SVGCircleElement c = (SVGCircleElement) circles.item(i);
            float dx = c.getCx().getBaseVal().getValue() - o2.getX().getBaseVal().getValue();
            float dy = c.getCy().getBaseVal().getValue() - o2.getY().getBaseVal().getValue();
            // Only circles with a non-empty id whose viewport is the root svg count, which leaves
            // out circles nested inside agent or object svg elements. Squared distances are
            // compared, which needs no square root; the nearest circle's id becomes p.
            if (!c.getId().equals("") && c.getViewportElement() == doc.getRootElement() && dx * dx + dy * dy < best)
            {
                best = dx * dx + dy * dy;
                sub.put("p", c.getId());
            }
        }

        // the expression stays for ten seconds, so it runs alongside the others
        Animator.ITask expression = eng.animate(sub.get("A"), "showExpression",
            Arrays.asList(Value.newValue("Joy"), Value.newValue(0.8)));
        // showExpression counts as run from the start, since it was started above.
        TreeSet<String> ran = new TreeSet<String>(Arrays.asList("showExpression"));
        // Each step reads "animation X Y". X and Y are keys into sub and are passed as string
        // values, and the steps run in this order.
        for (String step : new String[] {
            "setPosition A p", "setPosition B p", "moveToPosition A p", "setAgentHasObject A o1",
            "putDownObjectAtPosition o1 p", "takeObjectAtPosition o1 p", "putObjectOntoObject o1 o2",
            "takeObjectFromObject o1 o2", "setOnto o1 o2", "setAgentHasObject A o1",
            "useSwordOnObject o1 o2", "useKeyOnObject o1 o2", "useSwordOnAgent o1 B",
            "useBombOnObject o1 o2", "useRopeOnAgent o1 B", "setAgentHasObject A o1", "useBombOnAgent o1 B" })
        {
            String[] s = step.split(" ");
            finish(step, eng.animate(sub.get("A"), s[0],
                Arrays.asList(Value.newValue(sub.get(s[1])), Value.newValue(sub.get(s[2])))));
            ran.add(s[0]);
        }
        // The expression must finish too before the window is disposed.
        finish("showExpression", expression);
        frame.dispose();

        // Reads the private field animMap by reflection, so this test depends on that field's
        // name.
        Field map = AnimationEngine.class.getDeclaredField("animMap");
        map.setAccessible(true);
        // Every animation in the map was run and no other name was used.
        assertEquals(new TreeSet<Object>(((Map<?, ?>) map.get(eng)).keySet()), ran);
    }
}
