package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;
import java.util.Random;

/**
 * Applicable plan list: the candidate intentions of one level of a cycle.
 */
class APL implements Serializable {

    private static final Random RANDOM = new Random();

    private final DList<APLElement> elements = new DList<APLElement>();

    void add(APLElement e) {
        elements.add(e);
    }

    int size() {
        return elements.size();
    }

    /**
     * An element of the highest utility, chosen at random among those of equal utility.
     *
     * @return the element, or null if the list is empty
     */
    APLElement getUtilityRandom() {
        DList<APLElement> best = new DList<APLElement>();
        float max = 0f;
        for (APLElement e : elements) {
            float u = e.getUtility();
            if (best.isEmpty() || u > max) {
                best.clear();
                max = u;
            }
            if (u == max) {
                best.add(e);
            }
        }
        return best.isEmpty() ? null : best.get(RANDOM.nextInt(best.size()));
    }

    DList<APLElement> getIntentions() {
        return elements;
    }

    boolean remove(APLElement e) {
        return elements.remove(e);
    }

    /** The text, fixed at its first use: the APL fact then reads the same when it is retracted. */
    private String text;

    @Override
    public String toString() {
        if (text == null) {
            StringBuffer sb = new StringBuffer("APL (" + elements.size() + "):");
            for (APLElement e : elements) {
                sb.append("\n  " + e);
            }
            text = sb.toString();
        }
        return text;
    }
}
