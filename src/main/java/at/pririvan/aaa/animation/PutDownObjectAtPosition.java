package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Put the previously carried object down at a position.<br/>
 * <b>args[0]:</b> name of object to be put down.<br/>
 * <b>args[1]:</b> name of point element to move to and to adjust the DOC
 * element to (this will get removed).
 */
public class PutDownObjectAtPosition extends BaseSVGAnim {

	private volatile boolean done = false;
	private SVGPoint dest = null;
	private String theObject = null;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new PutDownObjectAtPosition();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for PutDownObject";
		theObject = args.get(0).getString();
		dest = getNamedPointRandDisplace(args.get(1).getString());

		// The actor's own position is read before the object is detached, and it becomes the
		// object's starting point.
		final SVGSVGElement eleActor = getNamedElement(actor);
		final SVGPoint curr = getElementsPos(eleActor);
		if (curr == null) {
			// This assert only fires with assertions enabled. Otherwise the animation just ends
			// with nothing moved.
			assert false : "could not get actors (" + actor + ") position";
			done = true;
		} else {
			final SVGSVGElement eleObject = getNamedElement(theObject);
			if (eleObject == null) {
				assert false : "could not get object (" + theObject + ")";
				done = true;
			} else {
				// The object leaves the actor before adjustHolding runs on the actor. It is then
				// re-added to the document at the actor's position, so the glide starts where the
				// actor stands.
				eleObject.getParentNode().removeChild(eleObject);
				adjustHolding(eleActor);
				setElementsPos(eleObject, curr);
				appendObjectToSVGDoc(eleObject);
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
			done = true;
		} else {
			final SVGPoint nextPos = getNextObjectPos(curr, dest);
			// Arrival is detected by identity with dest.
			if (nextPos == dest) {
				// done
				done = true;
				// The shadow appears only once the object has reached its place.
				showElement(theObject + SHADOW_POSTFIX);
			}
			setElementsPos(eleObject, nextPos);
		}
	}

}
