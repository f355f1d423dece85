/*
 * Base for actions tied to one relation and one world model table; by default they refuse to run
 * (CANNOT_EXECUTE), report themselves as not executable and format as an empty string, so
 * subclasses override what they need.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

import java.io.Serializable;

/**
 * Class that handles getting knowledge from and changing beliefs
 * asserting and retracting, etc.
 *
 */
abstract class WorldModelAction extends AbstractAction implements Serializable {
    protected Relation relation;
    protected WorldModelTable worldModel;

    WorldModelAction(Relation pRelation, WorldModelTable pWorldModel) {
        relation = pRelation;
        worldModel = pWorldModel;
    }

    public Action.Result execute(Binding b, Goal currentGoal) {
        return Action.Result.CANNOT_EXECUTE;
    }

    /**
     * The name comes from the stored relation, so relation must be non-null.
     */
    public String getName() {
        return relation.getName();
    }

    public boolean isExecutableAction() {
        return false;
    }

    public String formattedString(Binding b) {
        return "";
    }
} // end class WorldModelAction
