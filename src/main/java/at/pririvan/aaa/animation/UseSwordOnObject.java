/*
 * Animates a sword element lunging toward a target object and back, switching the target from its
 * Active look to its Inactive look at the moment of the hit. doFirstTime turns the sword toward
 * the target and sets the first destination at 75% of the offset. doIt steps the sword toward dest
 * through getNextObjectPos. The first arrival swaps the target's elements and sends the sword back
 * to origPos. The second arrival resets the rotation and sets done.
 */
package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

public class UseSwordOnObject extends BaseSVGAnim
{

	private static final float ANIM_DISTANCE_FACTOR = 0.75f;
	private static final float ROTATION_STEP_DEGREES = 45f;

	private String theObject = null;
	private String theTarget = null;

	private volatile boolean done = false;
	private boolean reversed = false;
	private SVGPoint dest = null;
	private SVGPoint origPos = null;

	private float rotation = 0;

	public BaseAnim newInstance()
	{
		return new UseSwordOnObject();
	}

	protected void doFirstTime()
	{
		assert (args.size() == 2) : "wrong arguments for UseSwordOnObject";

		theObject = args.get(0).getString();
		// The target name is kept in a field because doIt builds the Active and Inactive element
		// names from it.
		theTarget = args.get(1).getString();

		SVGSVGElement eleTarget = getNamedElement(theTarget);
		dest = getElementsPos(eleTarget);

		// If the target has no position, the animation finishes immediately and the sword is
		// neither moved nor rotated.
		if (dest == null) {
			dest = svgDoc.getRootElement().createSVGPoint();
			done = true;
		} else {
			SVGSVGElement eleObject = this.getNamedElement(theObject);
			origPos = getElementsPos(eleObject);
			SVGPoint curr = this.getElementsDocumentPos(eleObject);

			if ((curr == null) || (origPos == null)) {
				assert (false) : "could not get sword position";
				done = true;
			} else {
				// The target position minus the sword's document position gives the direction from
				// the sword toward the target.
				dest.setX(dest.getX() - curr.getX());
				dest.setY(dest.getY() - curr.getY());
				// The offset angle in degrees plus 45; a target straight below (dx 0, dy positive)
				// gives 90 + 45 = 135.
				rotation = (float) Math.toDegrees(Math.atan2(dest.getY(), dest.getX())) + ROTATION_STEP_DEGREES;
				setElementsRotate(eleObject, rotation);

                // The sword stops at origPos plus 0.75 of the offset: offset (40, 0) from (0, 0)
                // gives (30, 0).
                dest.setX(origPos.getX() + (ANIM_DISTANCE_FACTOR * dest.getX()));
                dest.setY(origPos.getY() + (ANIM_DISTANCE_FACTOR * dest.getY()));
			}
		}
	}

	public boolean isFinished()
	{
		return done;
	}

	protected void doIt()
	{
		SVGSVGElement eleObject = getNamedElement(theObject);
		SVGPoint curr = getElementsPos(eleObject);
		if (curr == null) {
			done = true;
		} else {
			SVGPoint nextPos = getNextObjectPos(curr, dest);

			// getNextObjectPos returning the dest instance itself is taken as arrival.
			if (nextPos == dest)
			{
				if (reversed) {
					done = true;
					setElementsRotate(eleObject, 0);
				} else {
					reversed = true;
					// on hit, switch the target to its "Inactive" look
					dest = origPos;

					// The element names are the target name with "Inactive" or "Active" appended,
					// and they must exist as named elements.
					showElement(theTarget + "Inactive");
					hideElement(theTarget + "Active");
				}
			}

			setElementsPos(eleObject, nextPos);
		}
	}

}
