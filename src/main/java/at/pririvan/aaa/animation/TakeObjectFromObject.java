package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Take an object from another object with the agent named in actor. The taken
 * object must already be in the doc (element).<br/>
 * <b>args[0]:</b> name of object to be taken.<br/>
 * <b>args[1]:</b> name of object to be taken from.
 */
public class TakeObjectFromObject extends BaseSVGAnim {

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
		return new TakeObjectFromObject();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for TakeObjectFromObject";
		theObject = args.get(0).getString();
		final String theFromObject = args.get(1).getString();

		final SVGSVGElement eleActor = getNamedElement(actor);
		dest = getElementsPos(eleActor);
		if (dest == null) {
			assert false : "could not get agents (" + actor + ") position";
			done = true;
		} else {
			final SVGSVGElement eleObject = getNamedElement(theObject);
			// The document-relative position is used because the object is still nested inside the
			// object it is taken from.
			final SVGPoint curr = getElementsDocumentPos(eleObject);
			if (curr == null) {
				assert false : "could not get objects (" + theObject
						+ ") document relative position";
				done = true;
			} else {
				// adjustHolding is applied to the source object, not the actor, because the object
				// is leaving the source. It is then re-added to the document at its former
				// document position, so it does not jump.
				eleObject.getParentNode().removeChild(eleObject);
				adjustHolding(getNamedElement(theFromObject));
				setElementsPos(eleObject, curr);
				appendObjectToSVGDoc(eleObject);
			}
			// The target is the actor's position plus the object's offset when held by the agent.
			coords = getCoordsOfAgentsObject(eleObject, eleActor);
			addToSVGPoint(dest, coords);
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
				// On arrival the object is re-parented under the agent at coords, and then the
				// agent's holding is adjusted.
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
