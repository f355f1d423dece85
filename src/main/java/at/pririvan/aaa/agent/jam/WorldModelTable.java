package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;
import java.util.List;

/**
 * SKELETON
 */
public class WorldModelTable implements Serializable {

    public WorldModelTable() { }

    public WorldModelTableEvent[] getAllCurrent() { throw new UnsupportedOperationException(); }

    public void addWorldModelTableEventListener(WorldModelTableEventListener l) { throw new UnsupportedOperationException(); }

    public void retractRelation(Relation r, Binding b) { throw new UnsupportedOperationException(); }

    public void update(Relation oldRel, Relation newRel, Binding b) { throw new UnsupportedOperationException(); }

    void assertRelation(Relation r, Binding b) { throw new UnsupportedOperationException(); }

    boolean match(Relation r, Binding b) { throw new UnsupportedOperationException(); }

    DList<Binding> getWMBindingList(Binding b, Relation r, boolean shuffle) { throw new UnsupportedOperationException(); }

    List<WorldModelRelation> getRelations(String name) { throw new UnsupportedOperationException(); }

    void changePreference(String agent, float delta) { throw new UnsupportedOperationException(); }

    float changeStandard(WorldModelRelation standard, float delta) { throw new UnsupportedOperationException(); }

    void assertPerception(Relation r) { throw new UnsupportedOperationException(); }

    void retractPerception(Relation r) { throw new UnsupportedOperationException(); }

    /** Ages every relation once (called once a cycle). */
    void advanceAge() { throw new UnsupportedOperationException(); }
}
