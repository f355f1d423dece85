package at.pririvan.aaa.agent.jam;

import java.io.Serializable;

/**
 * An assert or retract of a relation in a world model.
 */
public class WorldModelTableEvent implements Serializable {

    public enum Type { ASSERT, RETRACT }

    private final Type type;
    private final WorldModelRelation relation;

    WorldModelTableEvent(Type pType, WorldModelRelation pRelation) {
        type = pType;
        relation = pRelation;
    }

    /**
     * The relation that was asserted or retracted.
     */
    public WorldModelRelation getRelation() {
        return relation;
    }

    public Type getType() {
        return type;
    }
}
