/*
 * Animates a sword element lunging toward a target element and back. doFirstTime reads the sword
 * and target names from args, turns the sword toward the target and sets the first destination.
 * Each doIt call then moves the sword one step toward dest through getNextObjectPos. On the first
 * arrival dest switches to the starting position. On the second arrival the rotation is reset and
 * done is set, which isFinished reports.
 */
package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

public class UseSwordOnAgent extends BaseSVGAnim
{

	private static final float ANIM_DISTANCE_FACTOR = 0.75f;
	private static final float ROTATION_STEP_DEGREES = 45f;

	private String theObject = null;

	private volatile boolean done = false;
	private boolean reversed = false;
	private SVGPoint dest = null;
	private SVGPoint origPos = null;

	private float rotation = 0;
	public BaseAnim newInstance()
	{
		return new UseSwordOnAgent();
	}

	protected void doFirstTime()
	{
		// Argument 0 names the moving sword element and argument 1 names the target element.
		assert (args.size() == 2) : "wrong arguments for UseSwordOnAgent";

		theObject = args.get(0).getString();
		String targetID = args.get(1).getString();

		SVGSVGElement eleTarget = getNamedElement(targetID);
		dest = getElementsPos(eleTarget);

		// If the target has no position, dest gets a fresh point and the animation is marked
		// finished at once.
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
				// The offset is the target's position minus the sword's document position, so it
				// points from the sword toward the target.
				dest.setX(dest.getX() - curr.getX());
				dest.setY(dest.getY() - curr.getY());
				// The angle of the offset is taken with atan2 and then raised by 45 degrees; a
				// target straight to the right (dy 0, dx positive) gives 45 degrees.
				rotation = (float) Math.toDegrees(Math.atan2(dest.getY(), dest.getX())) + ROTATION_STEP_DEGREES;
				setElementsRotate(eleObject, rotation);

                // The destination is the start plus 75% of the offset: start (10, 10) with offset
                // (100, 40) gives (85, 40), so the sword stops short of the target.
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

			// Arrival is detected by reference identity, meaning getNextObjectPos returned the
			// dest object itself.
			if (nextPos == dest)
			{
				if (reversed) {
					done = true;
					setElementsRotate(eleObject, 0);
				} else {
					reversed = true;
					// The first arrival only turns the sword around, and reversed makes the next
					// arrival finish the animation.
					dest = origPos;
				}
			}

			setElementsPos(eleObject, nextPos);
		}
	}

}
