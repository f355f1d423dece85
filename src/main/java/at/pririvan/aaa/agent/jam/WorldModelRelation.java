package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

import java.io.Serializable;

/**
 * Class that holds and manipulates beliefs for Jam agents
 *
 */
public class WorldModelRelation extends Relation implements Serializable {
    /**
     * Age saturates here, so advanceAge never overflows into a negative age.
     */
    private static final int MAX_CYCLE_COUNT = Integer.MAX_VALUE;

    private int cycleCount = 0;
    private final boolean perceptionTag;
    private boolean assertedTag = false;

    public WorldModelRelation(Relation rel) {
        this(rel, false);
    }

    public WorldModelRelation(Relation rel, boolean isPerceived) {
        super(rel, null); // the constructor copies 'rel', 
        // its args are only evaluated, not instantiated!!
        // if the parameter rel is not instantiated, then 
        // 1) its args don't return any value, whenever eval() is called
        // 2) if eval() is not called, they also verify the old binding object
        //    given as a parameter: if this object is used still, then a completely
        //    independent WorldModelRelation inserted in the world model after
        //    this one gets an instantiation!! This must not happen!!! 

        perceptionTag = isPerceived;
    }

    public final boolean isNew() {
        // A relation is new until advanceAge is first called.
        return (cycleCount == 0);
    }

    public final boolean isPerception() {
        return perceptionTag;
    }

    public final boolean isAsserted() {
        return assertedTag;
    }

    /**
     * Only stores the flag. Nothing in this class reads it apart from isAsserted.
     */
    public final void setAsserted(boolean asstag) {
        assertedTag = asstag;
    }

    public final void advanceAge() {
        if (cycleCount < MAX_CYCLE_COUNT)
            cycleCount += 1;
    }

    public final int getAge() {
        return cycleCount;
    }

    public final boolean matchRelation(Relation pattRelation, Binding pattBinding) {
        // Unifies the pattern, using its binding, against this relation without a binding of its
        // own. On a match, the pattern binding is told whether this relation is new.
        if (unify(pattRelation, pattBinding, this, null)) {
            if (pattBinding != null)
                pattBinding.checkNewWMBinding(isNew());
            return true;
        } else
            return false;
    }

}
