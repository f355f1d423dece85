package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

/**
 * Replace entries of an Interpreter's world model: retract the old relation, assert the new one
 */
class UpdateAction extends WorldModelAction {

    private final Relation newRelation;

    /**
     * Create an UPDATE operation
     * @param pOldRelation  The relation to remove
     * @param pNewRelation  The relation to add
     * @param pWorldModel  The world model to change
     */
    UpdateAction(Relation pOldRelation, Relation pNewRelation, WorldModelTable pWorldModel) {
        super(pOldRelation, pWorldModel);
        newRelation = pNewRelation;
    }

    @Override
    public boolean isExecutableAction() {
        return true;
    }

    @Override
    public Action.Result execute(Binding b, Goal currentGoal) {
        worldModel.update(relation, newRelation, b);
        return Action.Result.SUCCEEDED;
    }

    @Override
    public String formattedString(Binding b) {
        return "UPDATE (" + relation.formattedString(b) + ") (" + newRelation.formattedString(b) + ");";
    }
}
