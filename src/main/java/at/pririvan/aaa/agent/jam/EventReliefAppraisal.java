/*
 * Relief appraisal, picked for a non-prospect relation with success value -1 and positive
 * relevance. Its preference change is -0.05 times intensity, for example -0.1 at intensity 2.
 */
package at.pririvan.aaa.agent.jam;

public class EventReliefAppraisal extends EventAppraisal {
    private static final float PREF_CHANGE = -0.05f;

    public EventReliefAppraisal(float pRelevanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        super(pRelevanceValue, pRelation, pInterpreter);
    }

    @Override
    public final float getPreferenceChange() {
        return EventReliefAppraisal.PREF_CHANGE * getIntensity();
    }

    public final String getImpulseExpression(){
        return "Relief";
    }

}
