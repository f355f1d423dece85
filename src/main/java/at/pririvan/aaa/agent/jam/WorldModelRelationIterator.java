/*
 * Walks the world model relations that share the pattern relation's name and hands back each one
 * that unifies with the pattern; the cursor only moves forward.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class that handles relations in the world model and allows the agent to retrieve them
 *
 */
class WorldModelRelationIterator implements Serializable {
    private Relation relation;
    private Iterator<WorldModelRelation> bucket;

    WorldModelRelationIterator(WorldModelTable wt, Relation pRelation) {
        relation = pRelation;
        List<WorldModelRelation> list = wt.getRelations(relation.getName());
        bucket = list.iterator();
    }

    /**
     * Skips non-matching entries and returns null once the bucket is exhausted; each later call
     * resumes after the last match.
     */
    WorldModelRelation getNext(Binding binding) {
        while (bucket.hasNext()) {
            WorldModelRelation wr = bucket.next();
            if (wr.matchRelation(relation, binding)) {
                return wr;
            }
        }
        return null;
    }

    /**
     * Copies only the unvisited relations into a new list before shuffling, so entries already
     * returned stay consumed and the world model's own list keeps its order.
     */
    void shuffleRest() {
        List<WorldModelRelation> l = new LinkedList<WorldModelRelation>();
        while (bucket.hasNext()) {
            l.add(bucket.next());
        }
        Collections.shuffle(l);
        bucket = l.iterator();
    }


} // end class WorldModelRelationIterator
