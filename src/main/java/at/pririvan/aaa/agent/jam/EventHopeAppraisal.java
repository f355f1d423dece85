/*
 * Hope appraisal, picked for a prospect relation with positive relevance. Its preference change is
 * 0.05 times intensity and applies to a responsible party other than the owner.
 */
package at.pririvan.aaa.agent.jam;

public class EventHopeAppraisal extends EventAppraisal {
    private static final float PREF_CHANGE = 0.05f;

    public EventHopeAppraisal(float pRelevanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        super(pRelevanceValue, pRelation, pInterpreter);
    }

    @Override
    public final float getPreferenceChange() {
        return EventHopeAppraisal.PREF_CHANGE * getIntensity();
    }

    public final String getImpulseExpression(){
        return "Hope";
    }

}
