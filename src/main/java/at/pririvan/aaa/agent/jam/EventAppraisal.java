package at.pririvan.aaa.agent.jam;

/**
 * Appraisal of an event (a relation appearing or disappearing).
 */
abstract class EventAppraisal extends AbstractFactAppraisal {
    /**
     * A positive relevance value means something positive (relevant to the goal),
     * a negative value the opposite.
     */
    private float relevance = 0f;


    /**
     * Do not call directly! Use newEventAppraisal instead.
     */
    EventAppraisal(float pRelevanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        // Relevance must be set before the three calls below, because intensity and preference
        // change are scaled by it.
        super(pRelation, pInterpreter);
        setRelevance(pRelevanceValue);

        // These run in the constructor, so every appraisal takes effect as soon as it is created.
        postImpulse();
        infoProcessingEffects(pInterpreter.getWorldModel());
        tryToCope();
    }

    /**
     * Prospect relations give Hope for positive relevance and Fear for negative. Otherwise success
     * value -1 gives Relief or Sad, and 1 gives Joy or Distress. Zero relevance, or any other
     * success value, trips the assert and returns null when assertions are off.
     */
    public static EventAppraisal newEventAppraisal(float pRelevanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        if (pRelation.isProspect()) {
            if (pRelevanceValue > 0f) {
                return new EventHopeAppraisal(pRelevanceValue, pRelation, pInterpreter);
            }
            else if (pRelevanceValue < 0f) {
                return new EventFearAppraisal(pRelevanceValue, pRelation, pInterpreter);
            }
        }
        // not a prospect-based emotion
        switch (pRelation.getSuccessValue(null)) {
            case -1:
                if (pRelevanceValue > 0f) {
                    return new EventReliefAppraisal(pRelevanceValue, pRelation, pInterpreter);
                }
                else if (pRelevanceValue < 0f) {
                    return new EventSadAppraisal(pRelevanceValue, pRelation, pInterpreter);
                }
                break;
            case 1:
                if (pRelevanceValue > 0f) {
                    return new EventJoyAppraisal(pRelevanceValue, pRelation, pInterpreter);
                }
                else if (pRelevanceValue < 0f) {
                    return new EventDistressAppraisal(pRelevanceValue, pRelation, pInterpreter);
                }
                break;
            default:
                break;
        }
        assert false : "strange stuff happening when factoring an EventAppraisal";
        return null;
    }


    @Override
    protected float getImpulseThreshold() {
        float th = super.getImpulseThreshold();
        if (getRelation().getResponsible().equals(getOwnerName())
                && getRelation().getSuccessValue(null) != -1) {
            // The threshold rises when the owner is responsible and the success value is not -1,
            // and again for a showExpression relation.
            th += MY_EXPECTED_ACTION_IMPULSE_THRESHOLD_BONUS;
        }
        if (getRelation().getArgs().getFirst().eval(null).getString().equals("showExpression")) {
            th += IMPULSE_APPRAISAL_IMPULSE_THRESHOLD_BONUS;
        }
        return th;
    }

    private void setRelevance(float pRelevanceValue) {
        relevance = pRelevanceValue;
    }

    public void update(float relevanceValue) {
        setRelevance(relevanceValue);
    }

    @Override
    public float getIntensity() {
        // Always scaled by the magnitude; getSignedIntensity keeps the sign. Base 2 with relevance
        // -0.5 gives 1 here and -1 there.
        return super.getIntensity() * Math.abs(relevance);
    }

    public float getSignedIntensity() {
        return super.getIntensity() * relevance;
    }

    /**
     * Returns the preferenceChange effect (e.g. HopeAppraisal gives a positive
     * PreferenceChange, Distress a negative one).
     */
    protected abstract float getPreferenceChange();

    public final void infoProcessingEffects(WorldModelTable pWorldModel) {
        String responsible = getRelation().getResponsible();
        // Preference only changes toward others; events the owner is responsible for leave it
        // unchanged.
        if (!responsible.equals(getOwnerName())) {
            pWorldModel.changePreference(responsible, getPreferenceChange());
        }
    }

    @Override
    protected StringBuffer valuesString() {
        return super.valuesString().append(" relevance: " + relevance);
    }
}
