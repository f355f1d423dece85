package at.pririvan.aaa.agent.jam;

import java.io.Serializable;

/**
 * SKELETON
 */
public class WorldModelTableEvent implements Serializable {

    public enum Type { ASSERT, RETRACT }

    WorldModelTableEvent(Type type, WorldModelRelation relation) { throw new UnsupportedOperationException(); }

    public WorldModelRelation getRelation() { throw new UnsupportedOperationException(); }

    public Type getType() { throw new UnsupportedOperationException(); }
}
