/*
 * A plan action that succeeds only when its relation, under the given binding, matches the world
 * model.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

class FactAction extends WorldModelAction {

    FactAction(Relation pRelation, WorldModelTable pWorldModel) {
        super(pRelation, pWorldModel);
    }

    @Override
    public boolean isExecutableAction() {
        return true;
    }

    @Override
    public Action.Result execute(Binding b, Goal currentGoal) {
        return worldModel.match(relation, b) ? Action.Result.SUCCEEDED : Action.Result.FAILED;
    }

    @Override
    public String formattedString(Binding b) {
        return "FACT " + relation.formattedString(b) + "; ";
    }
}
