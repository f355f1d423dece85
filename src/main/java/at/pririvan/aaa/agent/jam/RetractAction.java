package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

/**
 * Remove the matching entries from an Interpreter's world model
 */
class RetractAction extends WorldModelAction {

    /**
     * Create a RETRACT operation
     * @param pRelation  The relation to remove
     * @param pWorldModel  The world model from which the relation will be removed
     */
    RetractAction(Relation pRelation, WorldModelTable pWorldModel) {
        super(pRelation, pWorldModel);
    }

    @Override
    public boolean isExecutableAction() {
        return true;
    }

    @Override
    public Action.Result execute(Binding b, Goal currentGoal) {
        // Removing nothing is no failure.
        worldModel.retractRelation(relation, b);
        return Action.Result.SUCCEEDED;
    }

    @Override
    public String formattedString(Binding b) {
        return "RETRACT " + relation.formattedString(b) + ";";
    }
}
