/*
 * Receives every Batik canvas event for the animation view and reports each one by its method name
 * to the GUI mediator's status display. Three events also drive the application. When load event
 * dispatch starts, the engine caches the update manager, which is now available, and creates its
 * script window. When dispatch completes, the state manager synchronizes with the loaded document.
 * When the update manager starts or resumes, the GUI is activated. The bridge keeps no state
 * beyond its three collaborators, which are fixed at construction.
 */
package at.pririvan.aaa.animation;

import at.pririvan.aaa.IGUIMediator;
import at.pririvan.aaa.IState;

import org.apache.batik.bridge.UpdateManagerEvent;
import org.apache.batik.swing.gvt.GVTTreeRendererEvent;
import org.apache.batik.swing.svg.GVTTreeBuilderEvent;
import org.apache.batik.swing.svg.SVGLoadEventDispatcherEvent;

public class GraphicsBridge implements ISvgListener {
    /**
     * Receives every status message and is asked to activate the GUI.
     */
    private final IGUIMediator guiMediator;
    /**
     * Synchronized once the loaded document's load events have been dispatched.
     */
    private final IState stateManager;

    /**
     * Asked to cache its update manager as soon as load dispatch begins.
     */
    private final AnimationEngine animEngine;

    public GraphicsBridge(final IGUIMediator guiMed,
                          final IState stateMan,
                          final AnimationEngine animEng) {
        guiMediator = guiMed;
        stateManager = stateMan;
        animEngine = animEng;
    }

    public final void gvtBuildStarted(final GVTTreeBuilderEvent e) {
        guiMediator.showGraphicsStatus("gvtBuildStarted()");
    }

    public final void gvtBuildCompleted(final GVTTreeBuilderEvent e) {
        guiMediator.showGraphicsStatus("gvtBuildCompleted()");
    }

    public final void gvtBuildCancelled(final GVTTreeBuilderEvent e) {
        guiMediator.showGraphicsStatus("gvtBuildCancelled()");
    }

    public final void gvtBuildFailed(final GVTTreeBuilderEvent e) {
        guiMediator.showGraphicsStatus("gvtBuildFailed()");
    }

    public final void svgLoadEventDispatchStarted(final SVGLoadEventDispatcherEvent e) {
        guiMediator.showGraphicsStatus("svgLoadEventDispatchStarted()");
        // The update manager exists by now, and caching it here happens before managerStarted
        // activates the GUI, so the engine already has its script window.
        animEngine.cacheUpdateManager();
    }

    public final void svgLoadEventDispatchCompleted(final SVGLoadEventDispatcherEvent e) {
        guiMediator.showGraphicsStatus("svgLoadEventDispatchCompleted()");

        // populate stateManagement
        stateManager.synchronize();
    }

    public final void svgLoadEventDispatchCancelled(final SVGLoadEventDispatcherEvent e) {
        guiMediator.showGraphicsStatus("svgLoadEventDispatchCancelled()");
    }

    public final void svgLoadEventDispatchFailed(final SVGLoadEventDispatcherEvent e) {
        guiMediator.showGraphicsStatus("svgLoadEventDispatchFailed()");
    }

    public final void managerStarted(final UpdateManagerEvent e) {
        guiMediator.showGraphicsStatus("managerStarted()");
        // The GUI is enabled only once updates are running, and again after each resume, because
        // pause suspends the manager.
        guiMediator.activateGUI();
    }

    public final void managerSuspended(final UpdateManagerEvent e) {
        guiMediator.showGraphicsStatus("managerSuspended()");
    }

    public final void managerResumed(final UpdateManagerEvent e) {
        guiMediator.showGraphicsStatus("managerResumed()");
        guiMediator.activateGUI();
    }

    public final void managerStopped(final UpdateManagerEvent e) {
        guiMediator.showGraphicsStatus("managerStopped()");
    }

    public final void updateStarted(final UpdateManagerEvent e) {
        guiMediator.showGraphicsStatus("updateStarted()");
    }

    public final void updateCompleted(final UpdateManagerEvent e) {
        guiMediator.showGraphicsStatus("updateCompleted()");
    }

    public final void updateFailed(final UpdateManagerEvent e) {
        guiMediator.showGraphicsStatus("updateFailed()");
    }

    public final void gvtRenderingPrepare(final GVTTreeRendererEvent e) {
        guiMediator.showGraphicsStatus("gvtRenderingPrepare()");
    }

    public final void gvtRenderingStarted(final GVTTreeRendererEvent e) {
        guiMediator.showGraphicsStatus("gvtRenderingStarted()");
    }

    public final void gvtRenderingCompleted(final GVTTreeRendererEvent e) {
        guiMediator.showGraphicsStatus("gvtRenderingCompleted()");
    }

    public final void gvtRenderingCancelled(final GVTTreeRendererEvent e) {
        guiMediator.showGraphicsStatus("gvtRenderingCancelled()");
    }

    public final void gvtRenderingFailed(final GVTTreeRendererEvent e) {
        guiMediator.showGraphicsStatus("gvtRenderingFailed()");
    }
}
