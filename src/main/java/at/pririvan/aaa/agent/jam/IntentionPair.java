package at.pririvan.aaa.agent.jam;

import java.io.Serializable;

/**
 * A goal relation (instantiated) with the plan intended for it; kept in the failed-intention
 * history of the meta data. Two pairs are equal if their relations read the same and their plan
 * is the same plan.
 */
class IntentionPair implements Serializable {

    private final Plan plan;
    /** The relation's simple string; null without relation. */
    private final String relationKey;

    /**
     * @param pGoalRelation the instantiated goal relation (as in a FailedIntention fact); may be null
     * @param pPlan         the plan
     */
    IntentionPair(Relation pGoalRelation, Plan pPlan) {
        plan = pPlan;
        relationKey = (pGoalRelation == null) ? null : pGoalRelation.simpleString(null);
    }

    /**
     * The pair of e's goal relation (instantiated under the goal's binding; null for a CONCLUDE
     * element) and e's plan.
     */
    IntentionPair(APLElement e) {
        this(goalRelationOf(e.getFromGoal()), e.getPlan());
    }

    /**
     * The relation of g's goal action with its arguments evaluated under g's binding, or null if g
     * has no goal action.
     */
    static Relation goalRelationOf(Goal g) {
        if (g == null || g.getGoalAction() == null) {
            return null;
        }
        return new Relation(g.getGoalAction().getRelation(), g.getGoalBinding());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntentionPair)) {
            return false;
        }
        IntentionPair other = (IntentionPair) o;
        return plan == other.plan && (relationKey == null ? other.relationKey == null
                : relationKey.equals(other.relationKey));
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(plan) * 31 + ((relationKey == null) ? 0 : relationKey.hashCode());
    }

    @Override
    public String toString() {
        return "IntentionPair: " + relationKey + " / plan " + ((plan == null) ? null : plan.getName());
    }
}
