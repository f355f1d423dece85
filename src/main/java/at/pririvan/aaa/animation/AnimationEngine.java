/*
 * Owns the Batik canvas that shows the scene SVG and turns named animation requests into running
 * animation objects. The constructor registers one prototype per animation name. animate copies
 * that prototype, binds it to the current document, actor and arguments, and starts it on the
 * script window with a sound found by lookup. The script window and update manager come from
 * cacheUpdateManager, which can only get them after the canvas has loaded the document; animate,
 * start, pause and isPaused depend on them. Agents are merged into the scene by importing the root
 * svg element of their own file.
 */
package at.pririvan.aaa.animation;

import at.pririvan.aaa.agent.jam.Animator;
import at.pririvan.aaa.agent.jam.types.Value;
import at.pririvan.aaa.thread.IPausable;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.batik.bridge.UpdateManager;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.script.Window;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGGElement;
import org.w3c.dom.svg.SVGSVGElement;

public class AnimationEngine implements IPausable, Animator {
    /**
     * Shared by every load; builds SVG documents from a URI string using Batik's configured XML
     * parser class.
     */
    private static final SAXSVGDocumentFactory SVG_FACTORY = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());

    private final JSVGCanvas svgCanvas = new JNoPackSVGCanvas(null, true, false);

    /**
     * Prototypes keyed by the name passed to animate; the stored entry is used only through
     * newInstance and is itself never initialised or started.
     */
    private final Map<String, BaseAnim> animMap = new HashMap<String, BaseAnim>();
    /**
     * Sound files keyed by file name without extension, filled by registerSound.
     */
    private final Map<String, File> soundMap = new HashMap<String, File>();

    private SVGDocument svgDoc = null;
    private UpdateManager updateManager = null;
    private Window scriptWindow = null;

    public AnimationEngine() {
        super();

        // always dynamic so the document can be changed while shown
        svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);

        // no zooming
        svgCanvas.setEnableImageZoomInteractor(false);
        svgCanvas.setEnablePanInteractor(false);
        svgCanvas.setEnableResetTransformInteractor(false);
        svgCanvas.setEnableRotateInteractor(false);
        svgCanvas.setEnableZoomInteractor(false);

        // setup
        animMap.put("setAgentHasObject",
            new SetAgentHasObject());
        animMap.put("setOnto",
            new SetOnto());
        animMap.put("setPosition",
            new SetPosition());
        // base
        animMap.put("moveToPosition",
            new MoveToPosition());
        // drop
        animMap.put("putDownObjectAtPosition",
            new PutDownObjectAtPosition());
        animMap.put("putObjectOntoObject",
            new PutObjectOntoObject());
        // pickup
        animMap.put("takeObjectAtPosition",
            new TakeObjectAtPosition());
        animMap.put("takeObjectFromObject",
            new TakeObjectFromObject());
        // emotionals
        animMap.put("showExpression",
            new ShowExpression());
        // uses
        animMap.put("useBombOnAgent",
            new UseBombOnAgent());
        animMap.put("useBombOnObject",
            new UseBombOnObject());
        animMap.put("useSwordOnAgent",
            new UseSwordOnAgent());
        animMap.put("useSwordOnObject",
            new UseSwordOnObject());
        animMap.put("useRopeOnAgent",
            new UseRopeOnAgent());
        animMap.put("useKeyOnObject",
            new UseKeyOnObject());
    }

    /**
     * Only parses and stores the document; showDocument must follow to hand it to the canvas.
     */
    public void setDocument(File doc) throws IOException {
        svgDoc = getSVGfromFile(doc);
    }
    
    public SVGDocument getDocument() {
        return svgDoc;
    }

    public void showDocument() {
        svgCanvas.setSVGDocument(svgDoc);
    }
    
    /**
     * A single listener receives all four kinds of Batik canvas event, which is why ISvgListener
     * combines them.
     */
    public void registerListener(ISvgListener listener) {
        svgCanvas.addGVTTreeBuilderListener(listener);
        svgCanvas.addSVGLoadEventDispatcherListener(listener);
        svgCanvas.addGVTTreeRendererListener(listener);
        svgCanvas.addUpdateManagerListener(listener);
    }
    
    public Component getDisplayingComponent() {
        return svgCanvas;
    }
    
    /**
     * Returns the started task, or null for an unknown name when assertions are disabled. args
     * needs at least one value, because the text of its first element selects the sound.
     */
    public Animator.ITask animate(final String actor, final String anim, final List<Value> args) {
        assert scriptWindow != null: "no scriptwindow yet, cant do animation"; 
        BaseAnim ba = animMap.get(anim);
        if(ba != null) {
            // A fresh instance per call keeps the stored prototype unbound and unstarted.
            ba = ba.newInstance();
            ba.init(svgDoc, actor, args);
            ba.start(scriptWindow, getSound(actor, anim, args.get(0).toString()));
        } else {
            assert false: "unknown animation ("+anim+") requested";
        }
        return ba;
    }

    /**
     * Until the canvas has an update manager this leaves both fields null, and animate then has no
     * script window to schedule on.
     */
    public void cacheUpdateManager() {
        updateManager = svgCanvas.getUpdateManager();
        if(updateManager != null) {
            scriptWindow = updateManager.getScriptingEnvironment().createWindow();
        }
    }
    
    public void registerSound(final File f) {
        final String name = f.getName();
        // The key is the name up to the last dot, so 'AshowExpression.wav' becomes
        // 'AshowExpression'. The name must contain a dot, because -1 would make substring throw. A
        // later file with the same key replaces the earlier one.
        soundMap.put(name.substring(0,name.lastIndexOf('.')), f);
    }
    
    /**
     * With actor 'A', anim 'showExpression' and first argument 'happy', the keys tried are
     * 'AshowExpressionhappy', 'AshowExpression', 'showExpressionhappy' and then 'showExpression';
     * the result is null if none matches.
     */
    private File getSound(final String actor, final String anim, final String firstArg) {
        // sounds are keyed by file name without extension; the most specific key wins
        File f = soundMap.get(actor+anim+firstArg);
        if(f == null) f = soundMap.get(actor+anim);
        if(f == null) f = soundMap.get(anim+firstArg);
        if(f == null) f = soundMap.get(anim);
        return f;
    }

    @Override
    public void start(CountDownLatch startSignal) {
        // Blocks until the start signal is released; if the thread is interrupted it carries on
        // and resumes anyway.
        if(startSignal != null) try {
            startSignal.await();
        } catch (InterruptedException e) {}
        if(updateManager != null && !updateManager.isRunning()) {
            updateManager.resume();
        }
    }

    @Override    
    public void pause(CountDownLatch returnSignal) {
        if(updateManager != null && updateManager.isRunning()) {
            updateManager.suspend();
        }
        // Counting down after the suspend lets the caller wait until updates have actually
        // stopped.
        if(returnSignal != null) {
            returnSignal.countDown();
        }
    }
    
    public boolean isPaused() {
        if(updateManager != null) {
            return !updateManager.isRunning();
        }
        // Without an update manager nothing can run, so the engine reports itself as paused.
        return true;
    }

    private SVGDocument getSVGfromFile(final File svgFile) throws IOException {
        final URI svgURI = svgFile.toURI();
        return SVG_FACTORY.createSVGDocument(svgURI.toString());
    }

    public void appendAgentToDocument(final File f, final String name, final int number) throws IOException {
        assert svgDoc != null;

        final SVGDocument newSvg = getSVGfromFile(f);
        SVGSVGElement toAppend = newSvg.getRootElement();
        // importNode copies the agent's tree into this document so it can be appended here.
        toAppend = (SVGSVGElement) svgDoc.importNode(toAppend, true);
        toAppend.setId(name);
        // Agents are placed in a row: number 0 at x 150, number 2 at x 200, all at y 60.
        toAppend.getX().getBaseVal().setValue(150+25*number);
        toAppend.getY().getBaseVal().setValue(60);
        final Element group = svgDoc.getElementById("Agents");
        if(group != null && group instanceof SVGGElement) {
            group.appendChild(toAppend);
        } else {
            svgDoc.getRootElement().appendChild(toAppend);
        }
    }
    
    /**
     * Collects the ids of direct svg children of the 'Objects' group; the list is empty when that
     * id is missing or is not a g element.
     */
    public List<String> getObjectNames() {
        final List<String> result = new ArrayList<String>();
        assert svgDoc != null;
        final Element group = svgDoc.getElementById("Objects");
        if(group != null && group instanceof SVGGElement) {
            final NodeList nl = group.getChildNodes();
            for(int i = 0; i < nl.getLength(); i++) {
                final Node element = nl.item(i);
                if(element instanceof SVGSVGElement) {
                    result.add(((SVGSVGElement)element).getAttribute("id"));
                }
            }
        }
        return result;
    }
    
    public void clearSounds() {
        soundMap.clear();
    }
}
