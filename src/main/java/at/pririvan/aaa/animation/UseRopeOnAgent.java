package at.pririvan.aaa.animation;

import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Use the rope on an agent in the scene. The rope must be able to follow the
 * agent.<br/>
 * <b>args[0]:</b> name of rope object.<br/>
 * <b>args[1]:</b> name of agent.
 */
public class UseRopeOnAgent extends BaseSVGAnim {

	private String theObject = null;
	private volatile boolean done = false;
	private SVGPoint dest = null;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new UseRopeOnAgent();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for UseRopeOnAgent";
		theObject = args.get(0).getString();
		final SVGSVGElement eleTarget = getNamedElement(args.get(1).getString());
		// The target position is captured once. The rope travels to where the agent stood at the
		// start.
		dest = getElementsPos(eleTarget);
		if (dest == null) {
			done = true;
		} else {
			final SVGSVGElement eleActor = getNamedElement(actor);
			final SVGPoint curr = getElementsPos(eleActor);
			if (curr == null) {
				assert false : "could not get actors (" + actor + ") position";
				done = true;
			} else {
				final SVGSVGElement eleObject = getNamedElement(theObject);
				if (eleObject == null) {
					assert false : "could not get the Rope";
					done = true;
				} else {
					// The rope leaves the actor's hand and is re-added to the document at the
					// actor's position, so its flight starts there.
					eleObject.getParentNode().removeChild(eleObject);
					adjustHolding(eleActor);
					setElementsPos(eleObject, curr);
					appendObjectToSVGDoc(eleObject);
				}
			}
		}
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
		// move rope to target and wait
		final SVGSVGElement eleObject = getNamedElement(theObject);
		final SVGPoint curr = getElementsPos(eleObject);
		if (curr == null) {
			done = true;
		} else {
			final SVGPoint nextPos = getNextObjectPos(curr, dest);
			if (nextPos == dest) {
				// Unlike the bomb, the rope is activated on arrival, and its Inactive element is
				// hidden at the same time.
				final Element ele = showElement(theObject + "Active");
				if (ele == null) {
					showTextElement(theObject, "Active", 0.0f);
				}
				hideElement(theObject + "Inactive");
				done = true;
				// we're at the target, nothing more to do
			}
			// This also runs on the arrival step, so the rope ends exactly on dest.
			setElementsPos(eleObject, nextPos);
		}
	}

}
