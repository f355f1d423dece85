package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

/**
 * Base of the goals in the intention structure: status, the links to the parent goal and the
 * subgoal, the binding, the intention (the chosen plan with its runtime state) and the utilities.
 * <p>
 * The fields read by the detail panel (subgoal, status, intention) are volatile, because the
 * panel reads them on the Swing thread while the interpreter changes them on its own thread.
 */
abstract class AbstractGoal implements Goal {

    private final GoalAction goalAction;
    private final Goal prevGoal;
    /** The :UTILITY of the goal action, evaluated when the goal was posted. */
    private final float utility;
    private Binding goalBinding;
    private volatile Goal subgoal = null;
    private volatile Goal.Status status = Goal.Status.ACTIVE;
    private volatile APLElement intention = null;
    private volatile PlanRuntimeState runtimeState = null;
    /** True until the goal gets its first intention. */
    private volatile boolean newGoal = true;

    /**
     * A goal without goal action, binding and parent (a data driven goal).
     *
     * @param is the intention structure (not kept); may be null (the root of the intention tree)
     */
    AbstractGoal(IntentionStructure is) {
        this(is, null, null, null);
    }

    /**
     * @param is          the intention structure (not kept)
     * @param pGoalAction the goal action that posted the goal
     * @param pBinding    the binding its relation and utility are evaluated under; may be null
     * @param pPrevGoal   the parent goal; null for a top-level goal
     */
    AbstractGoal(IntentionStructure is, GoalAction pGoalAction, Binding pBinding, Goal pPrevGoal) {
        goalAction = pGoalAction;
        goalBinding = pBinding;
        prevGoal = pPrevGoal;
        utility = (pGoalAction == null) ? 0f : pGoalAction.evalUtility(pBinding);
    }

    /** The CONCLUDE relation of a data driven goal; null for other goals. */
    public Relation getConcludeRelation() {
        return null;
    }

    /**
     * True if dstRelation (under dstBinding) unifies with the goal's relation. The goal's own
     * binding is not changed.
     */
    public boolean matchRelation(Relation dstRelation, Binding dstBinding) {
        if (getGoalAction() == null) {
            return false;
        }
        Binding b = (goalBinding == null) ? null : new Binding(goalBinding);
        return Relation.unify(dstRelation, dstBinding, getGoalAction().getRelation(), b);
    }

    /** The goal's own utility (its :UTILITY, 0 without one). */
    public float evalUtility() {
        return utility;
    }

    public GoalAction getGoalAction() {
        return goalAction;
    }

    public String getName() {
        if (getGoalAction() != null) {
            return getGoalAction().getName();
        }
        return (getConcludeRelation() == null) ? null : getConcludeRelation().getName();
    }

    public Goal getSubgoal() {
        return subgoal;
    }

    public void setSubgoal(Goal g) {
        subgoal = g;
    }

    public Goal getPrevGoal() {
        return prevGoal;
    }

    public boolean isLeafGoal() {
        return subgoal == null;
    }

    public Binding getGoalBinding() {
        return goalBinding;
    }

    void setGoalBinding(Binding b) {
        goalBinding = b;
    }

    public float getTopLevelIntendedUtility() {
        return (prevGoal == null) ? getIntendedUtility() : prevGoal.getTopLevelIntendedUtility();
    }

    public Goal.Status getStatus() {
        return status;
    }

    public void setStatus(Goal.Status s) {
        status = s;
    }

    public APLElement getIntention() {
        return intention;
    }

    /**
     * Adopts e as the goal's intention: its plan body starts under e's binding.
     */
    void setIntention(APLElement e) {
        runtimeState = new PlanRuntimeState(e.getPlan().getBody(), e.getBinding());
        intention = e;
        newGoal = false;
    }

    /** Leaves the goal without intention. */
    void clearIntention() {
        intention = null;
        runtimeState = null;
    }

    /** The goal's utility plus, with an intention, the utility of its plan. */
    public float getIntendedUtility() {
        APLElement e = intention;
        return evalUtility() + ((e == null) ? 0f : e.getPlanUtility());
    }

    /** The intended utility with two decimals, as the intention tree shows it. */
    public String getFixedPointIntendedUtility() {
        return String.format("%.2f", getIntendedUtility());
    }

    /** The runtime state of the intention's plan body; null without intention. */
    public PlanRuntimeState getRuntimeState() {
        return runtimeState;
    }

    /** True until the goal gets its first intention. */
    public boolean isNew() {
        return newGoal;
    }
}
