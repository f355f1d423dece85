package at.pririvan.aaa.agent.jam;

/**
 * An ActionAppraisal refers to an agent-perceived relation like AgentDid($ag, pred(x)) refering to
 * a behaviour pred(x) of agent $ag. It will change the Preference fact of $ag accordingly. It will
 * provide a positive value if the behaviour was conform with one of the agent's standards, and a
 * negative one otherwise.
 */
abstract class ActionAppraisal extends AbstractFactAppraisal {

    private float conformance = 0;

    /**
     * constructor.
     * 
     * @param pConformanceValue the float value of conformance to standards
     * @param pRelation the new Wmr
     * @param pInterpreter the Interpreter
     */
    ActionAppraisal(float pConformanceValue, WorldModelRelation pRelation, Interpreter pInterpreter) {
        super(pRelation, pInterpreter);
        // Conformance must be set before the impulse and the preference change, because both read
        // getIntensity, which scales by conformance.
        setConformance(pConformanceValue);
        postImpulse();
        infoProcessingEffects(pInterpreter.getWorldModel());
        tryToCope();
    }

    /**
     * creates a ActionAppraisal to the facts (facts of all agents) and posts an impulse.
     * 
     * @param pConformanceValue the conformance value
     * @param pRelation the relation
     * @param pInterpreter the interpreter
     * @return an ActionAppraisal object or null if none could be created
     */
    public static ActionAppraisal newActionAppraisal(float pConformanceValue,
            WorldModelRelation pRelation, Interpreter pInterpreter) {
        // Own actions give pride or shame and other agents' actions give admiration or anger; the
        // sign of conformance picks the emotion.
        if (pRelation.getResponsible().equals(pInterpreter.getName())) {
            if (pConformanceValue > 0) {
                return new ActionPrideAppraisal(pConformanceValue, pRelation, pInterpreter);
            }
            if (pConformanceValue < 0) {
                return new ActionShameAppraisal(pConformanceValue, pRelation, pInterpreter);
            }
        } else {
            if (pConformanceValue > 0) {
                return new ActionAdmireAppraisal(pConformanceValue, pRelation, pInterpreter);
            }
            if (pConformanceValue < 0) {
                return new ActionAngerAppraisal(pConformanceValue, pRelation, pInterpreter);
            }
        }
        // Reached only for a conformance of zero or NaN; with assertions disabled, null is
        // returned.
        assert false : "strange stuff happening when factoring an ActionAppraisal";
        return null;
    }

    private void setConformance(float pConformanceValue) {
        conformance = pConformanceValue;
    }

    /**
     * Only conformance changes here; the impulse and the preference change are not repeated.
     */
    public void update(float conformanceValue) {
        setConformance(conformanceValue);
    }

    public float getIntensity() {
        // Magnitude only: base intensity 20 with conformance -0.6 gives 12.
        return super.getIntensity() * Math.abs(conformance);
    }

    public float getSignedIntensity() {
        // Keeps the sign: base intensity 20 with conformance -0.6 gives -12.
        return super.getIntensity() * conformance;
    }

    protected abstract float getPreferenceChange();

    public final void infoProcessingEffects(WorldModelTable pWorldModel) {
        String responsible = getRelation().getResponsible();
        pWorldModel.changePreference(responsible, getPreferenceChange());
    }

    protected StringBuffer valuesString() {
        return super.valuesString().append(" conformance: " + conformance);
    }
}
