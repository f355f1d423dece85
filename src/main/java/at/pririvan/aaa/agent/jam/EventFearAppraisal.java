/*
 * Fear appraisal, picked for a prospect relation with negative relevance. Its preference change is
 * -0.05 times intensity and applies to a responsible party other than the owner.
 */
package at.pririvan.aaa.agent.jam;

public class EventFearAppraisal extends EventAppraisal {
    private static final float PREF_CHANGE = -0.05f;

    public EventFearAppraisal(float pRelevanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        super(pRelevanceValue, pRelation, pInterpreter);
    }

    @Override
    public final float getPreferenceChange() {
        return EventFearAppraisal.PREF_CHANGE * getIntensity();
    }

    public final String getImpulseExpression(){
        return "Fear";
    }
}
