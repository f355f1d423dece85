/*
 * Sad appraisal, picked for a non-prospect relation with success value -1 and negative relevance.
 * Its preference change is 0.05 times intensity, for example 0.1 at intensity 2.
 */
package at.pririvan.aaa.agent.jam;

public class EventSadAppraisal extends EventAppraisal {
    private static final float PREF_CHANGE = 0.05f;

    public EventSadAppraisal(float pRelevanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        super(pRelevanceValue, pRelation, pInterpreter);
    }

    @Override
    public final float getPreferenceChange() {
        return EventSadAppraisal.PREF_CHANGE * getIntensity();
    }

    public final String getImpulseExpression(){
        return "Sad";
    }

}
