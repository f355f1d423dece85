package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;

/**
 * SKELETON
 */
class APL implements Serializable {

    APLElement getUtilityRandom() { throw new UnsupportedOperationException(); }

    DList<APLElement> getIntentions() { throw new UnsupportedOperationException(); }

    boolean remove(APLElement e) { throw new UnsupportedOperationException(); }
}
