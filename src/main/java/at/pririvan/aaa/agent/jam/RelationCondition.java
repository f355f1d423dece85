package at.pririvan.aaa.agent.jam;

/**
 * SKELETON
 */
abstract class RelationCondition implements Condition {

    RelationCondition(Relation r, WorldModelTable wm) { throw new UnsupportedOperationException(); }

    Relation getRelation() { throw new UnsupportedOperationException(); }

    WorldModelTable getWorldModel() { throw new UnsupportedOperationException(); }
}
