/*
 * Holds the relation and the world model it is checked against, both fixed at construction, as the
 * shared state of the concrete conditions built on this abstract base.
 */
package at.pririvan.aaa.agent.jam;

/**
 * A condition on a relation in a world model.
 */
abstract class RelationCondition implements Condition {

    private final Relation relation;
    private final WorldModelTable worldModel;

    RelationCondition(Relation pRelation, WorldModelTable pWorldModel) {
        relation = pRelation;
        worldModel = pWorldModel;
    }

    Relation getRelation() {
        return relation;
    }

    WorldModelTable getWorldModel() {
        return worldModel;
    }
}
