package at.pririvan.aaa.agent.jam;

/**
 * SKELETON
 */
abstract class AbstractFactAppraisal implements Appraisal {

    AbstractFactAppraisal(WorldModelRelation relation, Interpreter interpreter) { throw new UnsupportedOperationException(); }

    public WorldModelRelation getRelation() { throw new UnsupportedOperationException(); }

    public float getIntensity() { throw new UnsupportedOperationException(); }

    protected float getImpulseThreshold() { throw new UnsupportedOperationException(); }

    protected StringBuffer valuesString() { throw new UnsupportedOperationException(); }

    String getOwnerName() { throw new UnsupportedOperationException(); }

    public void postImpulse() { throw new UnsupportedOperationException(); }

    public void tryToCope() { throw new UnsupportedOperationException(); }

    public void removeCoping() { throw new UnsupportedOperationException(); }

    public boolean updateEffects() { throw new UnsupportedOperationException(); }

    public String verboseString() { throw new UnsupportedOperationException(); }
}
