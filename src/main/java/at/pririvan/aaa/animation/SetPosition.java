package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGPoint;

/**
 * Immediately move to a position as specified by predicate with the name given
 * in the string arguments.<br/>
 * <b>args[0]:</b> name of the agent to move.<br/>
 * <b>args[1]:</b> name of point element to move the agent to.
 */
public class SetPosition extends BaseSVGAnim {

	private volatile boolean done = false;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new SetPosition();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for SetPosition";
		final SVGPoint dest = getNamedPointRandDisplace(args.get(1).getString());
		// For an unknown point name nothing moves, yet the animation still ends immediately.
		if (dest != null) {
			// The agent comes from args[0], not from actor, for the element name as well as the
			// displacement, shadow and position.
			final String agent = args.get(0).getString();
			displacePointByNamed(dest, agent + "Displace");
			showElement(agent + SHADOW_POSTFIX);
			setElementsPos(getNamedElement(agent), dest);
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
	 * do the animation and/or timeout dependent stuff
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doIt()
	 */
	@Override
	protected void doIt() {
		// nothing - this animation has already finished before
	}

}
