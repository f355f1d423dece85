package at.pririvan.aaa.animation;

import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Use a key on an object, which needs to already be in the doc (element). The
 * result is calculated in the reasoning, and if something is to change for the
 * game's logic, this will be reflected when updating the objects once a new
 * predicateStatus message comes and this animation has ended.
 */
public class UseKeyOnObject extends BaseSVGAnim {

	private static final float ANIM_DISTANCE_FACTOR = 0.75f;
	private static final float ROTATION_STEP_DEGREES = 45.0f;

	private String theObject = null;
	private String theTarget = null;
	private volatile boolean done = false;
	private boolean reversed = false;
	private SVGPoint dest = null;
	private SVGPoint origPos = null;
	private float rotation = 0.0f;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new UseKeyOnObject();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for UseKeyOnObject";
		theObject = args.get(0).getString();
		theTarget = args.get(1).getString();
		final SVGSVGElement eleTarget = getNamedElement(theTarget);
		dest = getElementsPos(eleTarget);
		if (dest == null) {
			// This keeps dest non-null even though the target could not be found.
			dest = svgDoc.getRootElement().createSVGPoint();
			done = true;
		} else {
			final SVGSVGElement eleObject = getNamedElement(theObject);
			origPos = getElementsPos(eleObject);
			final SVGPoint curr = getElementsDocumentPos(eleObject);
			// Both the local position and the document position of the key are needed. The local
			// one is where it returns, and the document one gives the direction.
			if (curr == null || origPos == null) {
				assert false : "could not get key position";
				done = true;
			} else {
				// dest now holds the difference between the target position and the key's document
				// position.
				dest.setX(dest.getX() - curr.getX());
				dest.setY(dest.getY() - curr.getY());
				// Example: a difference of (10, 10) gives atan2 = 45 degrees, so the rotation is
				// 45 + 45 = 90 degrees.
				rotation = (float) Math.toDegrees(Math.atan2(dest.getY(),
						dest.getX()))
						+ ROTATION_STEP_DEGREES;
				setElementsRotate(eleObject, rotation);
				// The key travels only three quarters of the way. From origPos (20, 30) with a
				// difference of (100, 0), dest becomes (95, 30).
				dest.setX(origPos.getX() + (ANIM_DISTANCE_FACTOR * dest.getX()));
				dest.setY(origPos.getY() + (ANIM_DISTANCE_FACTOR * dest.getY()));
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
			if (nextPos == dest) {
				// There are two legs, out to dest and back to origPos. The target is activated
				// only after the key is back.
				if (reversed) {
					done = true;
					// reset rotation
					setElementsRotate(eleObject, 0.0f);
					// If there is no graphic Active element for the target, an Active text is
					// shown in its place.
					final Element ele = showElement(theTarget + "Active");
					if (ele == null) {
						showTextElement(theTarget, "Active", 0.0f);
					}
					hideElement(theTarget + "Inactive");
				} else {
					reversed = true;
					// Swapping dest to origPos is what lets the identity check match on the return
					// leg.
					dest = origPos;
				}
			}
			setElementsPos(eleObject, nextPos);
		}
	}

}
