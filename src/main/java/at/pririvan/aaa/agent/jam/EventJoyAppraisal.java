/*
 * Joy appraisal, picked for a non-prospect relation with success value 1 and positive relevance.
 * Its preference change is 0.1 times intensity, for example 0.3 at intensity 3.
 */
package at.pririvan.aaa.agent.jam;

public class EventJoyAppraisal extends EventAppraisal {
    private static final float PREF_CHANGE = 0.1f;

    public EventJoyAppraisal(float pRelevanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        super(pRelevanceValue, pRelation, pInterpreter);
    }

    @Override
    public final float getPreferenceChange() {
        return EventJoyAppraisal.PREF_CHANGE * getIntensity();
    }

    public final String getImpulseExpression(){
        return "Joy";
    }

}
