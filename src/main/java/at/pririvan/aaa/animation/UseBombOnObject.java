package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGSVGElement;

/**
 * Use a bomb on an object, which already has to be in the doc (element). The
 * result is calculated in the reasoning, and if something is to change for the
 * game's logic, this will be reflected when updating the object from the next
 * predicateStatus message.<br/>
 * <b>args[0]:</b> name of bomb object.<br/>
 * <b>args[1]:</b> name of target object.
 */
public class UseBombOnObject extends BaseSVGAnim {

	private String theObject = null;
	private String theTarget = null;
	private volatile boolean done = false;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new UseBombOnObject();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for UseBombOnObject";
		theObject = args.get(0).getString();
		theTarget = args.get(1).getString();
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
		// Nothing moves. The only effect is a visual state switch on the target, done in a single
		// call.
		final SVGSVGElement eleObject = getNamedElement(theObject);
		// done is set before the check, so the animation ends even if the bomb element is missing.
		done = true;
		if (eleObject != null) {
			// The target swaps from its Active look to its Inactive look, but only while the bomb
			// element still exists.
			showElement(theTarget + "Inactive");
			hideElement(theTarget + "Active");
		}
	}

}
