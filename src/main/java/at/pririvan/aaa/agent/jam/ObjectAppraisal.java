package at.pririvan.aaa.agent.jam;

/**
 * SKELETON
 */
class ObjectAppraisal extends AbstractFactAppraisal {

    private ObjectAppraisal(WorldModelRelation relation, Interpreter interpreter) { super(relation, interpreter); }

    static ObjectAppraisal newObjectAppraisal(float prefValue, WorldModelRelation wmr, Interpreter interpreter) { throw new UnsupportedOperationException(); }

    public float getSignedIntensity() { throw new UnsupportedOperationException(); }

    public void update(float value) { throw new UnsupportedOperationException(); }

    public String getImpulseExpression() { throw new UnsupportedOperationException(); }

    public void infoProcessingEffects(WorldModelTable worldModel) { throw new UnsupportedOperationException(); }
}
