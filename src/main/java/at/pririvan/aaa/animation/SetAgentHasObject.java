package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGSVGElement;

/**
 * Instant animation to set an object, which must already be in the doc
 * (element) to a predicate <b>agentHasObject(AGENTNAME, OBJECTNAME)</b>.<br/>
 * <b>args[0]:</b> name of the agent.<br/>
 * <b>args[1]:</b> name of the object.
 */
public class SetAgentHasObject extends BaseSVGAnim {

	private volatile boolean done = false;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new SetAgentHasObject();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for SetAgentHasObject";
		final String theObject = args.get(1).getString();
		final SVGSVGElement eleAgent = getNamedElement(args.get(0).getString());
		final SVGSVGElement eleObject = getNamedElement(theObject);
		// If either element is missing, nothing changes, but the animation still ends because done
		// is set unconditionally.
		if (eleObject != null && eleAgent != null) {
			// The object is detached, positioned relative to the agent, and appended as the
			// agent's child, so it moves with the agent.
			eleObject.getParentNode().removeChild(eleObject);
			setElementsPos(eleObject, getCoordsOfAgentsObject(eleObject, eleAgent));
			eleAgent.appendChild(eleObject);
			hideElement(theObject + SHADOW_POSTFIX);
			// adjustHolding runs only after the object is already a child of the agent.
			adjustHolding(eleAgent);
		}
		done = true;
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
		// not called as done immediately in doFirstTime
	}

}
