package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Move to a position.<br/>
 * <b>args[0]:</b> name of predicate to be realized.<br/>
 * <b>args[1]:</b> name of point element to move to and to adjust the DOC
 * element to (this will get removed).
 */
public class MoveToPosition extends BaseSVGAnim {

	private static final int DEFAULT_ROTATION_WIDTH = 5;
	
	private volatile boolean done = false;
	private SVGPoint dest = null;
	private int rotation = DEFAULT_ROTATION_WIDTH;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new MoveToPosition();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong no of arguments for MoveToPosition";
		// A null destination ends the animation at once, and no displacement is applied.
		dest = getNamedPointRandDisplace(args.get(1).getString());
		if (dest == null) {
			done = true;
		} else {
			// The destination is moved further by the point element named after the actor plus
			// "Displace".
			displacePointByNamed(dest, actor + "Displace");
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
	 * do the animation and/or timeout dependent stuff
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doIt()
	 */
	@Override
	protected void doIt() {
		final SVGSVGElement eleActor = getNamedElement(actor);
		final SVGPoint curr = getElementsPos(eleActor);
		if (curr == null) {
			done = true;
		} else {
			final SVGPoint nextPos = getNextAgentPos(curr, dest);
			// Arrival is detected by reference identity. The step method must return the dest
			// object itself once reached.
			if (nextPos == dest) {
				// done
				done = true;
				// On arrival the rotation is reset to 0, so the actor stands upright.
				setElementsRotate(eleActor, 0);
			} else {
				// modify rotation for next animation step
				rotation = -rotation;
				setElementsRotate(eleActor, rotation);
			}
			// This runs in both branches, so the final step places the actor exactly on dest.
			setElementsPos(eleActor, nextPos);
		}
	}

}
