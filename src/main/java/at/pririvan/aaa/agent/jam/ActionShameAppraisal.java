/*
 * Models shame at this agent's own action that breaks a standard. ActionAppraisal's factory picks
 * it when the interpreter is responsible and conformance is negative.
 */
package at.pririvan.aaa.agent.jam;

public class ActionShameAppraisal extends ActionAppraisal {

    private static final float PREF_CHANGE = -.05f;

    public ActionShameAppraisal(float pConformanceValue, WorldModelRelation pRelation,
            Interpreter pInterpreter) {
        super(pConformanceValue, pRelation, pInterpreter);
    }

    /**
     * Negative, so it lowers this agent's own preference; e.g. intensity 2 gives -0.1.
     */
    public final float getPreferenceChange() {
        return getIntensity() * PREF_CHANGE;
    }

    public final String getImpulseExpression() {
        return "Shame";
    }
}
