/*
 * Distress appraisal, picked for a relation that is not a prospect, has success value 1 and has
 * negative relevance. It lowers the preference for a responsible party other than the owner.
 */
package at.pririvan.aaa.agent.jam;

public class EventDistressAppraisal extends EventAppraisal {
    private static final float PREF_CHANGE = -0.1f;

    public EventDistressAppraisal(float pRelevanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        super(pRelevanceValue, pRelation, pInterpreter);
    }

    @Override
    public final float getPreferenceChange() {
        return EventDistressAppraisal.PREF_CHANGE * getIntensity();
    }

    public final String getImpulseExpression(){
        return "Distress";
    }

}
