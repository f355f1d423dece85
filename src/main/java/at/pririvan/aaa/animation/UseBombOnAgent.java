package at.pririvan.aaa.animation;

import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Use the bomb on an agent in the scene. The bomb must be able to follow the
 * agent.<br/>
 * <b>args[0]:</b> name of bomb object.<br/>
 * <b>args[1]:</b> name of agent.
 */
public class UseBombOnAgent extends BaseSVGAnim {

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
		return new UseBombOnAgent();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for UseBombOnAgent";
		theObject = args.get(0).getString();
		final SVGSVGElement eleTarget = getNamedElement(args.get(1).getString());
		// The target position is captured once. The bomb flies to where the target stood at the
		// start, even if the target moves afterwards.
		dest = getElementsPos(eleTarget);
		// A missing target simply ends the animation with no assert, so it is tolerated.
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
					assert false : "could not get the Bomb";
					done = true;
				} else {
					// The bomb leaves the actor's hand and is re-added to the document at the
					// actor's position, as the starting point of its flight.
					eleObject.getParentNode().removeChild(eleObject);
					adjustHolding(eleActor);
					setElementsPos(eleObject, curr);
					appendObjectToSVGDoc(eleObject);
					// The bomb is activated before it starts flying. If no graphic element named
					// bomb plus "Active" exists, a text element is shown instead.
					final Element ele = showElement(theObject + "Active");
					if (ele == null) {
						showTextElement(theObject, "Active", 0.0f);
					}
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
		// move bomb to target and wait
		final SVGSVGElement eleObject = getNamedElement(theObject);
		final SVGPoint curr = getElementsPos(eleObject);
		if (curr == null) {
			done = true;
		} else {
			final SVGPoint nextPos = getNextObjectPos(curr, dest);
			// Arrival is detected by identity with dest.
			if (nextPos == dest) {
				done = true;
				// we're at the target, nothing more to do
			}
			// This runs on every step, including the last, which lands exactly on dest.
			setElementsPos(eleObject, nextPos);
		}
	}

}
