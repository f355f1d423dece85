package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

import java.io.Serializable;

/**
 * One entry of an applicable plan list: a plan under a binding, either for a goal without
 * intention or (without goal) for a CONCLUDE plan whose relation matched a new fact.
 */
class APLElement implements Serializable {

    private final Plan plan;
    private final Goal fromGoal;
    private final Binding binding;
    private final float planUtility;

    /**
     * @param pPlan     the applicable plan
     * @param pFromGoal the goal the plan was found for; null for a CONCLUDE plan
     * @param pBinding  the plan's binding after matching and the context check
     */
    APLElement(Plan pPlan, Goal pFromGoal, Binding pBinding) {
        plan = pPlan;
        fromGoal = pFromGoal;
        binding = pBinding;
        planUtility = pPlan.evalUtility(pBinding);
    }

    /** The goal the plan was found for; null for a CONCLUDE plan. */
    Goal getFromGoal() {
        return fromGoal;
    }

    Plan getPlan() {
        return plan;
    }

    Binding getBinding() {
        return binding;
    }

    /** The plan's UTILITY: under the element's binding. */
    float getPlanUtility() {
        return planUtility;
    }

    /** The utility of the goal (0 without goal) plus the plan's utility. */
    float getUtility() {
        return ((fromGoal == null) ? 0f : ((AbstractGoal) fromGoal).evalUtility()) + planUtility;
    }

    @Override
    public String toString() {
        return "APLElement: plan " + plan.getName() + " (utility " + getUtility() + ") for "
                + ((fromGoal == null) ? "CONCLUDE " + plan.getConcludeSpecification().formattedString(binding)
                        : fromGoal.toString());
    }
}
