/*
 * Geometry and DOM helpers shared by animations that move, rotate, show or hide elements of the
 * scene SVG. Positions are read from and written to the x and y attributes of nested svg elements.
 * Named positions come from circle elements, with a random offset inside the radius. Movement
 * advances a fixed step per tick toward a destination. Text balloons for an actor are looked up by
 * id; when none exists, one is built as a group holding an optional balloon symbol and a text
 * sized by intensity. Every lookup goes through the document stored by init.
 */
package at.pririvan.aaa.animation;

import java.util.Date;
import java.util.Random;

import org.apache.batik.util.SVGConstants;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGCircleElement;
import org.w3c.dom.svg.SVGElement;
import org.w3c.dom.svg.SVGGElement;
import org.w3c.dom.svg.SVGMatrix;
import org.w3c.dom.svg.SVGPoint;
import org.w3c.dom.svg.SVGSVGElement;
import org.w3c.dom.svg.SVGSymbolElement;
import org.w3c.dom.svg.SVGTextElement;
import org.w3c.dom.svg.SVGUseElement;

abstract class BaseSVGAnim extends AbstractBaseAnim {
    /**
     * Seeded from the clock, so placement offsets differ between runs.
     */
    private static final Random RAND = new Random(new Date().getTime());

    /**
     * Distance an agent moves per tick, in user units; objects move 4 per tick.
     */
    private static final float AGENT_STEPLENGTH = 7;
    /**
     * The squared step lengths let getNextPos test whether the destination is within one step
     * without taking a square root.
     */
    private static final float AGENT_STEPLENGTH_SQUARED = square(AGENT_STEPLENGTH);
    private static final float OBJECT_STEPLENGTH = 4;
    private static final float OBJECT_STEPLENGTH_SQUARED = square(OBJECT_STEPLENGTH);

    private static final float BASE_FONT_SIZE = 11;

    protected static final String SHADOW_POSTFIX = "Shadow";
    private static final String HOLDING_POSTFIX = "Holding";
    private static final String NONHOLDING_POSTFIX = "NonHolding";

    private static final String TEXT_POSTFIX = "Text";

    protected final static float square(final float x) {
        return x*x;
    }

    /**
     * Offset that places eleAbove on top of eleBelow: x is 0, and y is minus the sum of eleAbove's
     * height and half of eleBelow's height; heights 20 and 30 give y -35.
     */
    protected SVGPoint getCoordsOfOntoObject(final SVGSVGElement eleAbove,
                                             final SVGSVGElement eleBelow) {
        final SVGPoint p = eleBelow.createSVGPoint();
        p.setX(0);
        p.setY(-(eleAbove.getHeight().getBaseVal().getValue()
                 + 0.5f*eleBelow.getHeight().getBaseVal().getValue()));
        return p;
    }

    /**
     * Offset for an object carried by an agent: x is random in [-half width, 0) and y is minus
     * half the agent's height; width 40 and height 60 give x in [-20, 0) and y -30.
     */
    protected SVGPoint getCoordsOfAgentsObject(final SVGSVGElement eleAbove,
                                               final SVGSVGElement eleAgentBelow) {
        final SVGPoint p = eleAgentBelow.createSVGPoint();
        final float agentwidthhalf = 0.5f * eleAgentBelow.getWidth().getBaseVal().getValue();
        p.setX(RAND.nextFloat() * agentwidthhalf - agentwidthhalf);
        final float agentheight = eleAgentBelow.getHeight().getBaseVal().getValue();
        p.setY(-0.5f*agentheight);
        return p;
    }

    protected void addToSVGPoint(final SVGPoint resultant, final SVGPoint toAdd) {
        resultant.setX(resultant.getX()+toAdd.getX());
        resultant.setY(resultant.getY()+toAdd.getY());
    }

    /**
     * Picks a random point in the square around the named circle: each coordinate is the centre
     * plus a value in [-r, r). Centre (100, 50) with r 10 gives x in [90, 110) and y in [40, 60).
     * Returns null if the id is absent.
     */
    protected SVGPoint getNamedPointRandDisplace(final String name) {
        final SVGPoint point = svgDoc.getRootElement().createSVGPoint();
        final SVGCircleElement elePos = (SVGCircleElement) svgDoc.getElementById(name);
        if(elePos == null) {
            assert false: "could not get position circle (" + name + ")";
            return null;
        }
        point.setX(elePos.getCx().getBaseVal().getValue());
        point.setY(elePos.getCy().getBaseVal().getValue());
        final float destR = elePos.getR().getBaseVal().getValue();
        final float doubler = 2.0f*destR;
        point.setX(point.getX() + (RAND.nextFloat() * doubler - destR));
        point.setY(point.getY() + (RAND.nextFloat() * doubler - destR));
        return point;
    }

    /**
     * Adds the named circle's centre to p in place; p is left unchanged if the id is absent.
     */
    protected void displacePointByNamed(final SVGPoint p, final String name) {
        final SVGCircleElement eleDisplace = (SVGCircleElement) svgDoc.getElementById(name);
        if(eleDisplace != null) {
            p.setX(p.getX() + eleDisplace.getCx().getBaseVal().getValue());
            p.setY(p.getY() + eleDisplace.getCy().getBaseVal().getValue());
        }
    }

    /**
     * Returns null, or fails an assertion when assertions are enabled, if no element has that id.
     */
    protected SVGSVGElement getNamedElement(final String name) {
        final SVGSVGElement ele = (SVGSVGElement) svgDoc.getElementById(name);
        if(ele == null) {
            assert false: "could not get svgelement (" + name + ")";
            return null;
        }
        return ele;
    }

    /**
     * Reads the element's own x and y attributes, which are in its parent's coordinate system,
     * unlike getElementsDocumentPos.
     */
    protected SVGPoint getElementsPos(final SVGSVGElement ele) {
        if(ele == null) {
            return null;
        }
        final SVGPoint point = ele.createSVGPoint();
        point.setX(ele.getX().getBaseVal().getValue());
        point.setY(ele.getY().getBaseVal().getValue());
        return point;
    }

    /**
     * Divides the matrix translation by its scale terms: a of 2 and e of 40 give x 20, and y comes
     * from f and d in the same way.
     */
    protected SVGPoint getElementsDocumentPos(final SVGSVGElement ele) {
        if(ele == null) {
            return null;
        }
        final SVGPoint point = ele.createSVGPoint();
        final SVGMatrix mat = ele.getTransformToElement(svgDoc.getRootElement());
        point.setX(mat.getE()/mat.getA());
        point.setY(mat.getF()/mat.getD());
        return point;
    }

    protected void setElementsPos(final SVGSVGElement ele, final SVGPoint pos) {
        if(ele == null || pos == null) {
            return;
        }
        ele.getX().getBaseVal().setValue(pos.getX());
        ele.getY().getBaseVal().setValue(pos.getY());
    }

    protected SVGPoint getNextAgentPos(final SVGPoint curr, final SVGPoint dest) {
        return getNextPos(curr, dest, AGENT_STEPLENGTH, AGENT_STEPLENGTH_SQUARED);
    }

    protected SVGPoint getNextObjectPos(final SVGPoint curr, final SVGPoint dest) {
        return getNextPos(curr, dest, OBJECT_STEPLENGTH, OBJECT_STEPLENGTH_SQUARED);
    }

    /**
     * Returns dest itself when it is within one step; otherwise it returns a new point one step
     * along the line. From (0,0) to (30,40) with step 7: the squared distance 2500 exceeds 49, the
     * distance is 50, the ratio is 0.14, and the next point is (4.2, 5.6).
     */
    private SVGPoint getNextPos(final SVGPoint curr, final SVGPoint dest, final float stepLength, final float stepLengthSquared) {
        assert (dest != null && curr != null): "needs non null arguments";
        final float distX = dest.getX() - curr.getX();
        final float distY = dest.getY() - curr.getY();
        final float distance = square(distX)+square(distY);
        if(distance <= stepLengthSquared) {
            return dest;
        }
        final SVGPoint point = svgDoc.getRootElement().createSVGPoint();
        final float ratio = stepLength / (float) Math.sqrt(distance);
        point.setX(curr.getX() + distX*ratio);
        point.setY(curr.getY() + distY*ratio);
        return point;
    }

    protected void setElementsRotate(final SVGSVGElement ele, final float rotation) {
        // Rotates a child whose id is the element's id plus 'Rotate' when one exists; otherwise it
        // rotates the element itself.
        SVGElement eleRotate = (SVGElement) ele.getElementById(ele.getId() + "Rotate");
        if(eleRotate == null) {
            eleRotate = ele;
        }

        // A rotation of effectively zero clears the transform instead of writing rotate(0.0).
        if(Math.abs(rotation) < Float.MIN_VALUE) {
            eleRotate.setAttributeNS(null, "transform", "");
        } else {
            eleRotate.setAttributeNS(null, "transform", "rotate(" + rotation + ")");
        }
    }

    /**
     * Uses the same 'Objects' group lookup as AnimationEngine.getObjectNames, falling back to the
     * root element.
     */
    protected void appendObjectToSVGDoc(final SVGSVGElement e) {
        final Element group = svgDoc.getElementById("Objects");
        if(group != null && group instanceof SVGGElement) {
            group.appendChild(e);
        } else {
            svgDoc.getRootElement().appendChild(e);
        }
    }

    protected Element showElement(final String name) {
        if(name == null) {
            return null;
        }
        final Element ele = svgDoc.getElementById(name);
        if(ele != null) {
            ele.setAttributeNS(null, "visibility", "visible");
        }
        return ele;
    }

    protected void hideElement(final String name) {
        if(name == null) {
            return;
        }
        final Element ele = svgDoc.getElementById(name);
        if(ele != null) {
            ele.setAttributeNS(null, "visibility", "hidden");
        }
    }

    /**
     * The text id is actor + name + 'Text'. An existing text is shown and resized only for a
     * non-zero intensity; a missing one is created.
     */
    protected Element showTextElement(final String pActor, final String name, final float intensity) {
        if(pActor == null || name == null) {
            return null;
        }
        final Element ele = showElement(pActor+name+TEXT_POSTFIX);
        if(ele == null) {
            // Zero means no size change, so a new text then gets the base font size.
            return createReplacementText(pActor, name, (intensity != 0.0f) ? intensity : 1.0f);
        } else {
            if(intensity != 0.0f) {
                updateReplacementText(ele, name, intensity);
            }
            return ele;
        }
    }

    protected void hideTextElement(final String pActor, final String name) {
        hideElement(pActor+name+TEXT_POSTFIX);
    }

    /**
     * Any nested svg descendant counts, and the '<id>Holding' and '<id>NonHolding' elements are
     * toggled to match.
     */
    protected void adjustHolding(SVGSVGElement ele) {
        // a nested svg element means the element holds something
        final NodeList nl = ele.getElementsByTagNameNS(SVGConstants.SVG_NAMESPACE_URI, SVGConstants.SVG_SVG_TAG);
        if(nl.getLength() > 0) {
            hideElement(ele.getId()+NONHOLDING_POSTFIX);
            showElement(ele.getId()+HOLDING_POSTFIX);
        } else {
            hideElement(ele.getId()+HOLDING_POSTFIX);
            showElement(ele.getId()+NONHOLDING_POSTFIX);
        }
    }
    
    private Element createReplacementText(final String pActor, final String text, final float intense) {
        if(pActor == null || text == null) {
            return null;
        }
        final SVGSVGElement eleActor = getNamedElement(pActor);
        if(eleActor == null) {
            return null;
        }

        final SVGGElement gEle = (SVGGElement)svgDoc.createElementNS(SVGConstants.SVG_NAMESPACE_URI, SVGConstants.SVG_G_TAG);
        gEle.setId(pActor+text+TEXT_POSTFIX);
        final float actorHeight = eleActor.getHeight().getBaseVal().getValue();
        // Lifts the balloon two actor heights above the actor's origin; a height of 30 gives
        // translate(0 -60.0).
        gEle.setAttributeNS(null, "transform", "translate(0 -"+2.0f*actorHeight+")");

        final Element symbolEle = svgDoc.getElementById("BalloonSymbol");
        if(symbolEle != null && symbolEle instanceof SVGSymbolElement) {
            final SVGUseElement useEle = (SVGUseElement) svgDoc.createElementNS(SVGConstants.SVG_NAMESPACE_URI, SVGConstants.SVG_USE_TAG);
            // The balloon graphic is added only when the document defines a 'BalloonSymbol' symbol
            // element.
            useEle.setAttributeNS("http://www.w3.org/1999/xlink", "href", "#BalloonSymbol");
            gEle.appendChild(useEle);
        }

        final SVGTextElement textEle = (SVGTextElement)svgDoc.createElementNS(SVGConstants.SVG_NAMESPACE_URI, SVGConstants.SVG_TEXT_TAG);
        textEle.appendChild(svgDoc.createTextNode(text));
        textEle.setAttributeNS(null, "text-anchor", "middle");
        // Font size is 11 times the intensity, rounded; an intensity of 1.5 gives 16.5, which
        // rounds to 17.
        textEle.setAttributeNS(null, "font-size", Integer.toString(
            Math.round(BASE_FONT_SIZE * intense)));
        gEle.appendChild(textEle);
        // Appending to the actor makes the balloon move with it.
        eleActor.appendChild(gEle);

        return gEle;
    }

    private Element updateReplacementText(final Element ele, final String text, final float intense) {
        if(ele == null || text == null) {
            return null;
        }

        // Only the first text descendant is resized.
        final NodeList nl = ele.getElementsByTagNameNS(SVGConstants.SVG_NAMESPACE_URI, SVGConstants.SVG_TEXT_TAG);
        if(nl.getLength() > 0) {
            final SVGTextElement textEle = (SVGTextElement) nl.item(0);
            textEle.setAttributeNS(null, "font-size", Integer.toString(
                Math.round(BASE_FONT_SIZE * intense)));
        }

        return ele;
    }
}
