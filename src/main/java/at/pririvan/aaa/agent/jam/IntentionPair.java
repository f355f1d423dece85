package at.pririvan.aaa.agent.jam;

import java.io.Serializable;

/**
 * SKELETON
 */
class IntentionPair implements Serializable {

    IntentionPair(Relation goalRelation, Plan plan) { throw new UnsupportedOperationException(); }

    IntentionPair(APLElement e) { throw new UnsupportedOperationException(); }
}
