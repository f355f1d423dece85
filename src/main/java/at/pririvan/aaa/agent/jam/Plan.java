package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.Expression;
import at.pririvan.aaa.agent.jam.types.SymbolMap;

import java.io.Serializable;

/**
 * A parsed plan: what triggers it (GOAL, CONCLUDE, PERCEIVE_ASSERT or PERCEIVE_RETRACT), when it
 * applies (CONTEXT, PRECONDITION), what it does (BODY, FAILURE) and its UTILITY. The parser fills
 * it in component by component; the observer is a plan with only a body.
 */
class Plan implements Serializable {

    private final SymbolMap symbolMap;
    private String name;
    private GoalAction goalSpecification;
    private Relation concludeSpecification;
    private Relation perceiveSpecification;
    private boolean perceiveRetract;
    private final DList<Condition> context = new DList<Condition>();
    private final DList<Condition> precondition = new DList<Condition>();
    private DList<Action> body = new DList<Action>();
    private DList<Action> failureBody = new DList<Action>();
    private Expression utility;

    /**
     * @param pSymbolMap The variables of this plan
     */
    Plan(SymbolMap pSymbolMap) {
        symbolMap = pSymbolMap;
    }

    String getName() {
        return name;
    }

    void setName(String pName) {
        name = pName;
    }

    SymbolMap getSymbolMap() {
        return symbolMap;
    }

    /** The GOAL: goal action (its relation and kind), or null. */
    GoalAction getGoalSpecification() {
        return goalSpecification;
    }

    void setGoalSpecification(GoalAction pGoal) {
        goalSpecification = pGoal;
    }

    /** The CONCLUDE: relation, or null. */
    Relation getConcludeSpecification() {
        return concludeSpecification;
    }

    void setConcludeSpecification(Relation pRelation) {
        concludeSpecification = pRelation;
    }

    /** The PERCEIVE_ASSERT: or PERCEIVE_RETRACT: relation, or null. */
    Relation getPerceiveSpecification() {
        return perceiveSpecification;
    }

    /** True if the perceive specification is a PERCEIVE_RETRACT:. */
    boolean isPerceiveRetract() {
        return perceiveRetract;
    }

    void setPerceiveSpecification(Relation pRelation, boolean pRetract) {
        perceiveSpecification = pRelation;
        perceiveRetract = pRetract;
    }

    void addContext(Condition c) {
        context.add(c);
    }

    void addPrecondition(Condition c) {
        precondition.add(c);
    }

    /** Filters/extends the bindings by the CONTEXT: conditions; true if any remain. */
    boolean checkContext(DList<Binding> bindings) {
        return check(context, bindings);
    }

    /** Filters/extends the bindings by the PRECONDITION: conditions; true if any remain. */
    boolean checkPrecondition(DList<Binding> bindings) {
        return check(precondition, bindings);
    }

    private static boolean check(DList<Condition> conditions, DList<Binding> bindings) {
        // Each condition works on what the ones before it left.
        for (Condition c : conditions) {
            if (!c.check(bindings)) {
                return false;
            }
        }
        return bindings.size() > 0;
    }

    void setUtility(Expression pUtility) {
        utility = pUtility;
    }

    /** The UTILITY: evaluated under b; 0 when there is none. */
    float evalUtility(Binding b) {
        return (utility == null) ? 0 : (float) utility.eval(b).getReal();
    }

    /** The BODY: actions (never null). */
    DList<Action> getBody() {
        return body;
    }

    void setBody(DList<Action> pBody) {
        body = pBody;
    }

    /** The FAILURE: actions (never null, may be empty). */
    DList<Action> getFailureBody() {
        return failureBody;
    }

    void setFailureBody(DList<Action> pBody) {
        failureBody = pBody;
    }

    /** The plan's name (shown where a plan is a value, e.g. in FailedIntention facts). */
    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
