package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Take an object at a position with the agent named in actor.<br/>
 * <b>args[0]:</b> name of object to be taken.<br/>
 * <b>args[1]:</b> not used.
 */
public class TakeObjectAtPosition extends BaseSVGAnim {

	private volatile boolean done = false;
	private SVGPoint dest = null;
	private SVGPoint coords = null;
	private String theObject = null;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new TakeObjectAtPosition();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for TakeObjectAtPosition";
		// args[1] is read nowhere. The target is derived from the actor.
		theObject = args.get(0).getString();

		final SVGSVGElement eleActor = getNamedElement(actor);
		// The destination starts at the actor's position and is then shifted by the object's
		// offset on the agent.
		dest = getElementsPos(eleActor);
		if (dest == null) {
			assert false : "could not get agents (" + actor + ") position";
			done = true;
		} else {
			final SVGSVGElement eleObject = getNamedElement(theObject);
			if (eleObject == null) {
				assert false : "could not get object (" + theObject + ")";
				done = true;
			} else {
				// coords is computed once and reused on arrival, so the final position relative to
				// the agent matches where the glide ended.
				coords = getCoordsOfAgentsObject(eleObject, eleActor);
				addToSVGPoint(dest, coords);
				// The shadow is hidden at the start of the pick-up, not on arrival.
				hideElement(theObject + SHADOW_POSTFIX);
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
		final SVGSVGElement eleObject = getNamedElement(theObject);
		final SVGPoint curr = getElementsPos(eleObject);
		if (curr == null) {
			assert false : "could not get objects (" + theObject
					+ ") position";
			done = true;
		} else {
			final SVGPoint nextPos = getNextObjectPos(curr, dest);
			if (nextPos == dest) {
				// done
				final SVGSVGElement eleAgent = getNamedElement(actor);
				// On arrival the object becomes the agent's child at coords. adjustHolding runs
				// after it is attached.
				eleObject.getParentNode().removeChild(eleObject);
				setElementsPos(eleObject, coords);
				eleAgent.appendChild(eleObject);
				adjustHolding(eleAgent);
				done = true;
			} else {
				setElementsPos(eleObject, nextPos);
			}
		}
	}

}
