package at.pririvan.aaa.animation;

import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Tries to put the previously carried object down onto (on top of) an object in
 * this scene.<br/>
 * <b>args[0]:</b> name of object to be put down.<br/>
 * <b>args[1]:</b> name of object element to adjust the DOC element to (this
 * will get removed).
 */
public class PutObjectOntoObject extends BaseSVGAnim {

	private volatile boolean done = false;
	private SVGPoint dest = null;
	private SVGPoint coords = null;
	private String theObject = null;
	private String theDestObject = null;

	/**
	 * create new instance
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#newInstance()
	 */
	@Override
	public BaseAnim newInstance() {
		return new PutObjectOntoObject();
	}

	/**
	 * do the actions needed the first time here
	 * 
	 * @see at.pririvan.aaa.animation.BaseSVGAnim#doFirstTime()
	 */
	@Override
	protected void doFirstTime() {
		assert args.size() == 2 : "wrong arguments count for PutObjectOntoObject";
		theObject = args.get(0).getString();
		theDestObject = args.get(1).getString();

		final SVGSVGElement eleDest = getNamedElement(theDestObject);
		// The document-relative position is used because the object will glide in document
		// coordinates after being re-added at the root.
		dest = getElementsDocumentPos(eleDest);
		if (dest == null) {
			assert false : "could not get objects (" + theDestObject
					+ ") document relative position";
			done = true;
		} else {
			final SVGSVGElement eleObject = getNamedElement(theObject);
			final SVGPoint curr = getElementsDocumentPos(eleObject);
			if (curr == null) {
				assert false : "could not get objects (" + theObject
						+ ") document relative position";
				done = true;
			} else {
				// The object is detached from the actor and re-added to the document at its former
				// document position, so it does not visibly jump.
				eleObject.getParentNode().removeChild(eleObject);
				adjustHolding(getNamedElement(actor));
				setElementsPos(eleObject, curr);
				appendObjectToSVGDoc(eleObject);
				hideElement(theObject + SHADOW_POSTFIX);
			}
			// coords is the object's final position relative to the destination element. dest is
			// shifted by it, so the glide ends where the object will sit.
			coords = getCoordsOfOntoObject(eleObject, eleDest);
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
				// done - put object onto
				done = true;
				final SVGSVGElement eleBelow = getNamedElement(theDestObject);
				// On arrival the object is moved under the destination element and placed at
				// coords relative to it. From then on it follows that element.
				eleObject.getParentNode().removeChild(eleObject);
				setElementsPos(eleObject, coords);
				eleBelow.appendChild(eleObject);
			} else {
				// The position is set only while still moving, because arrival sets coords
				// instead.
				setElementsPos(eleObject, nextPos);
			}
		}
	}

}
