/*
 * Combines the four Batik canvas listener interfaces so that one object, such as GraphicsBridge,
 * can be registered for all of them by AnimationEngine.registerListener.
 */
package at.pririvan.aaa.animation;

import org.apache.batik.bridge.UpdateManagerListener;
import org.apache.batik.swing.gvt.GVTTreeRendererListener;
import org.apache.batik.swing.svg.GVTTreeBuilderListener;
import org.apache.batik.swing.svg.SVGLoadEventDispatcherListener;

public interface ISvgListener
        extends GVTTreeBuilderListener,
            SVGLoadEventDispatcherListener,
            UpdateManagerListener,
            GVTTreeRendererListener {}
