package at.pririvan.aaa.agent.jam;

public interface Appraisal {
    
    static final String IMPULSE_GOAL_STRING = "showImpulse";
    
    static final float OLD_WMR_AGE_THRESHOLD = 200;
    
    static final float IMPULSE_BONUS = 10;
    
    static final float IMPULSE_THRESHOLD = 22;
    static final float MY_EXPECTED_ACTION_IMPULSE_THRESHOLD_BONUS = 7;
    static final float IMPULSE_APPRAISAL_IMPULSE_THRESHOLD_BONUS = 5;
    static final float UTILITY_FACTOR = 20;

    WorldModelRelation getRelation();

    float getIntensity();

    float getSignedIntensity();
    
    /**
     * Replaces the stored value when the same relation matches again.
     */
    void update(float value);

    /**
     * Updates the Appraisal according to its type. Returns false if this app is no longer valid
     * and must be removed.
     *
     * @return false iff the calling procedure must remove this Appraisal
     */
    boolean updateEffects();

    String verboseString();

    String getImpulseExpression();

    void postImpulse();
    
    void infoProcessingEffects(WorldModelTable worldModel);

    void tryToCope();

    void removeCoping();
}
