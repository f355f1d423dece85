package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.SymbolMap;

import java.io.Serializable;

/**
 * SKELETON
 */
class Plan implements Serializable {

    String getName() { throw new UnsupportedOperationException(); }

    SymbolMap getSymbolMap() { throw new UnsupportedOperationException(); }

    /** The GOAL: goal action (its relation and kind), or null. */
    GoalAction getGoalSpecification() { throw new UnsupportedOperationException(); }

    /** The CONCLUDE: relation, or null. */
    Relation getConcludeSpecification() { throw new UnsupportedOperationException(); }

    /** The PERCEIVE_ASSERT: or PERCEIVE_RETRACT: relation, or null. */
    Relation getPerceiveSpecification() { throw new UnsupportedOperationException(); }

    /** Filters/extends the bindings by the CONTEXT: conditions; true if any remain. */
    boolean checkContext(DList<Binding> bindings) { throw new UnsupportedOperationException(); }

    /** Filters/extends the bindings by the PRECONDITION: conditions; true if any remain. */
    boolean checkPrecondition(DList<Binding> bindings) { throw new UnsupportedOperationException(); }

    /** The UTILITY: evaluated under b; 0 when there is none. */
    float evalUtility(Binding b) { throw new UnsupportedOperationException(); }

    /** The BODY: actions (never null). */
    DList<Action> getBody() { throw new UnsupportedOperationException(); }

    /** The FAILURE: actions (never null, may be empty). */
    DList<Action> getFailureBody() { throw new UnsupportedOperationException(); }
}
