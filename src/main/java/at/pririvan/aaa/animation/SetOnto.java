package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGSVGElement;

/**
 * Set an object onto or above another object (this may be the floor), which
 * must already be in the svg doc (element).<br/>
 * <b>args[0]:</b> name of object to be put onto <b>args[1]</b>.<br/>
 * <b>args[1]:</b> name of object to be put below <b>args[0]</b>..
 */
public class SetOnto extends BaseSVGAnim {

	private volatile boolean done = false;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new SetOnto();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for SetOnto";
		final String theObject = args.get(0).getString();
		// Both names must resolve to elements in the document. There is no null branch here.
		final SVGSVGElement eleAbove = getNamedElement(theObject);
		final SVGSVGElement eleBelow = getNamedElement(args.get(1).getString());
		// The upper element is re-parented under the lower one, at coordinates relative to it, so
		// it then moves with the lower element.
		eleAbove.getParentNode().removeChild(eleAbove);
		setElementsPos(eleAbove, getCoordsOfOntoObject(eleAbove, eleBelow));
		eleBelow.appendChild(eleAbove);
		hideElement(theObject + SHADOW_POSTFIX);
		// This is an instant animation: everything happens in this call.
		done = true;
	}

	/**
	 * check if animation is finished
	 * 
	 * @return true if animation is finished, false else
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#isFinished()
	 */
	@Override
	public boolean isFinished() {
		return done;
	}

	/**
	 * do the animation
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doIt()
	 */
	@Override
	protected void doIt() {
		// nothing - done immediately in doFirstTime
	}

}
