package at.pririvan.aaa.agent.jam;

/**
 * represents an admiring appraisal, namely an disposition to admire someone else for his action
 * doing.
 */
public class ActionAdmireAppraisal extends ActionAppraisal {

    private static final float PREF_CHANGE = .05f;

    public ActionAdmireAppraisal(float pConformanceValue, WorldModelRelation pRelation,
            Interpreter pInterpreter) {
        super(pConformanceValue, pRelation, pInterpreter);
    }

    /**
     * Admiring another agent raises that agent's preference by 5% of intensity; intensity 10 gives
     * +0.5.
     */
    public final float getPreferenceChange() {
        return getIntensity() * PREF_CHANGE;
    }

    public final String getImpulseExpression() {
        return "Admire";
    }
}
