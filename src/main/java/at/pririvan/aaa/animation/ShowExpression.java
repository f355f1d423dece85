package at.pririvan.aaa.animation;

import java.text.NumberFormat;

/**
 * Show a form of expression for a short time.<br/>
 * <b>args[0]:</b> name of predicate to be realized, e.g. "hmmgrr".<br/>
 * <b>args[1]:</b> intensity of the expression, as a float number.
 */
public class ShowExpression extends BaseSVGAnim {
	
	private static final int DISPLAY_INTERVAL_FACTOR = 100;
	private static final NumberFormat NF = NumberFormat.getNumberInstance();
	private volatile boolean done = false;
	private String expression = "";
	private float intensity = 0;
	private boolean shown = false;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
    @Override
	public BaseAnim newInstance() {
		return new ShowExpression();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments for ShowExpression";
		expression = args.get(0).getString();
		// The real-valued intensity is narrowed to float for the text display.
		intensity = (float) args.get(1).getReal();
		// For example, an interval of 40 becomes 4000.
		interval = interval * DISPLAY_INTERVAL_FACTOR;	// keep the expression visible for longer than one step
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
		// There are two phases: the first call shows the picture and text, and the next call hides
		// them and ends. The expression therefore stays visible for one scaled interval.
		if (shown) {
			hideElement(actor+expression);
			hideTextElement(actor, expression);
			done = true;
		} else {
			showElement(actor+expression);
			showTextElement(actor, expression, intensity);
		    shown = true;
		}
	}
	
}
