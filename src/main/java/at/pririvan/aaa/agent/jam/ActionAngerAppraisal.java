/*
 * Models anger at another agent's action that breaks a standard. ActionAppraisal's factory picks
 * it when someone else is responsible and conformance is negative.
 */
package at.pririvan.aaa.agent.jam;

/**
 * represents an appraisal of someone else for doing something unwanted.
 */
public class ActionAngerAppraisal extends ActionAppraisal {

    private static final float PREF_CHANGE = -.05f;

    public ActionAngerAppraisal(float pConformanceValue, WorldModelRelation pRelation,
            Interpreter pInterpreter) {
        super(pConformanceValue, pRelation, pInterpreter);
    }

    /**
     * The factor is negative, so it lowers the responsible agent's preference; e.g. intensity 2
     * gives -0.1.
     */
    public final float getPreferenceChange() {
        return getIntensity() * PREF_CHANGE;
    }

    public final String getImpulseExpression() {
        return "Anger";
    }
}
