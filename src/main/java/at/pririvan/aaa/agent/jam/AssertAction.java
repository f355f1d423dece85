package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

import java.io.Serializable;

/**
 * Add an entry to an Interpreter's world model
 */
class AssertAction extends WorldModelAction implements Serializable {

    /**
     * Create an ASSERT operation
     * @param pRelation  The relation to add
     * @param pWorldModel  The world model to which the relation will be added 
     */
    AssertAction(Relation pRelation, WorldModelTable pWorldModel) {
        super(pRelation, pWorldModel);
    }

    /**
     * Always executable, so execute never returns CANNOT_EXECUTE.
     */
    public boolean isExecutableAction() {
        return true;
    }

    public Result execute(Binding binding, Goal currentGoal) {
        // Asserts the relation under the current binding and always reports success.
        worldModel.assertRelation(relation, binding);
        return Result.SUCCEEDED;
    }

    public String formattedString(Binding binding) {
        // Traces show ASSERT, then the bound relation, then a semicolon.
        return "ASSERT " + relation.formattedString(binding) + ";";
    }
}
