package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

/**
 * OR { body } { body } ...; runs the first branch; when an action in it fails, the next branch,
 * and so on; it fails when the last branch fails. The plan runtime (PlanRuntimeState) runs it; it
 * is not executable as a simple action.
 */
class OrAction extends AbstractAction {

    private final DList<DList<Action>> branches;

    OrAction(DList<DList<Action>> pBranches) {
        branches = pBranches;
    }

    DList<DList<Action>> getBranches() {
        return branches;
    }

    public boolean isExecutableAction() {
        return false;
    }

    public Action.Result execute(Binding b, Goal currentGoal) {
        return Action.Result.CANNOT_EXECUTE;
    }

    public String formattedString(Binding b) {
        StringBuffer sb = new StringBuffer("OR ");
        for (DList<Action> branch : branches) {
            sb.append(formattedBody(branch, b)).append(" ");
        }
        return sb.append(";").toString();
    }

    public String getName() {
        return "OR";
    }
}
