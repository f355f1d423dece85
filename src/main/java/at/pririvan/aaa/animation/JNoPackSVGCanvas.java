package at.pririvan.aaa.animation;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.gvt.JGVTComponent;
import org.apache.batik.swing.svg.SVGUserAgent;

/**
 * JSVGCanvas Variant which doesn't ask the viewport to accomodate all the space
 * required to display the SVG image. Just shows with the given display size.
 */
public class JNoPackSVGCanvas extends JSVGCanvas {

	public JNoPackSVGCanvas() {
		this(null, true, true);
	}

	public JNoPackSVGCanvas(SVGUserAgent ua, boolean eventsEnabled,
			boolean selectableText) {
		super(ua, eventsEnabled, selectableText);
		setBackground(Color.black);
	}

	/**
	 * Final, so every subclass keeps using the listener below instead of the default Batik one.
	 */
	@Override
	protected final JGVTComponent.Listener createListener() {
		return new ScrollableCanvasSVGListener();
	}

	protected class ScrollableCanvasSVGListener extends
			JSVGCanvas.CanvasSVGListener {

		protected ScrollableCanvasSVGListener() {
			super();
		}
	}

	/**
	 * Called by Batik with the size of a newly loaded document. Sets the new preferred size and
	 * then validates only the nearest enclosing Window. The window lays itself out again around
	 * that size without being packed. With no Window ancestor, the component is only invalidated.
	 */
	@Override
	public final void setMySize(Dimension d) {
		setPreferredSize(d);
		invalidate();
		Container p = getParent();
		while (p != null) {
			if (p instanceof Window) {
				((Window) p).validate();
				break;
			}
			p = p.getParent();
		}
	}
}
