/*
 * Models pride in this agent's own action that meets a standard. ActionAppraisal's factory picks
 * it when the interpreter is responsible and conformance is positive.
 */
package at.pririvan.aaa.agent.jam;

public class ActionPrideAppraisal extends ActionAppraisal {

    private static final float PREF_CHANGE = .05f;

    public ActionPrideAppraisal(float pConformanceValue, WorldModelRelation pRelation,
            Interpreter pInterpreter) {
        super(pConformanceValue, pRelation, pInterpreter);
    }

    /**
     * Positive, so it raises this agent's own preference; e.g. intensity 2 gives 0.1.
     */
    public final float getPreferenceChange() {
        return getIntensity() * PREF_CHANGE;
    }

    public final String getImpulseExpression() {
        return "Pride";
    }
}
