package at.pririvan.aaa.agent.jam;

/**
 * Appraisal of an object (or agent) the agent strongly likes or dislikes, from a fact
 * PrefFor name value.
 */
class ObjectAppraisal extends AbstractFactAppraisal {

    /**
     * The preference value of the PrefFor fact; positive means liking.
     */
    private float preference;

    /**
     * Do not call directly! Use newObjectAppraisal instead.
     */
    private ObjectAppraisal(float pPrefValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        super(pRelation, pInterpreter);
        preference = pPrefValue;
        postImpulse();
        infoProcessingEffects(pInterpreter.getWorldModel());
        tryToCope();
    }

    /**
     * Creates the appraisal of a PrefFor fact (Appraiser only passes values of magnitude 0.75 or
     * more) and lets it take effect at once.
     */
    static ObjectAppraisal newObjectAppraisal(float prefValue, WorldModelRelation wmr, Interpreter interpreter) {
        return new ObjectAppraisal(prefValue, wmr, interpreter);
    }

    @Override
    public float getIntensity() {
        // Magnitude only: base intensity 20 with preference -0.8 gives 16.
        return super.getIntensity() * Math.abs(preference);
    }

    public float getSignedIntensity() {
        return super.getIntensity() * preference;
    }

    public void update(float value) {
        preference = value;
    }

    public String getImpulseExpression() {
        return (preference > 0f) ? "Like" : "Dislike";
    }

    /**
     * An object appraisal changes no preference of its own.
     */
    public void infoProcessingEffects(WorldModelTable worldModel) {
    }

    @Override
    protected StringBuffer valuesString() {
        return super.valuesString().append(" preference: " + preference);
    }
}
