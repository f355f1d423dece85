package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

/**
 * A goal requested by a goal action: an entry of GOALS:, a subgoal of a plan body, or a goal
 * posted by an appraisal. ACHIEVE, PERFORM and MAINTAIN are told apart by the class of its goal
 * action.
 */
class RequestedGoal extends AbstractGoal {

    /**
     * @param is        the intention structure
     * @param ga        the goal action that posts the goal
     * @param b         the binding of the goal's relation and utility; may be null
     * @param pPrevGoal the goal whose plan posted this one; null for a top-level goal
     */
    RequestedGoal(IntentionStructure is, GoalAction ga, Binding b, Goal pPrevGoal) {
        super(is, ga, b, pPrevGoal);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (isNew()) {
            sb.append("New ");
        }
        sb.append("|Utility:" + getFixedPointIntendedUtility() + "| ");
        sb.append(getGoalAction().formattedString(getGoalBinding()));
        sb.append(" | " + getStatus());
        APLElement ae = getIntention();
        if (ae != null) {
            sb.append(", Plan: " + ae.getPlan().getName());
        } else {
            sb.append(", no Intention");
        }
        return sb.toString();
    }
}
