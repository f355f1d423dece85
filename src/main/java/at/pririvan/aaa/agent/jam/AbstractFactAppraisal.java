package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.Serializable;

/**
 * Base of the appraisals of a world model fact (event, action and object appraisals). The
 * intensity fades with the age of the fact; an appraisal ends once its fact is too old or gone.
 */
abstract class AbstractFactAppraisal implements Appraisal, Serializable {

    /**
     * The appraised fact.
     */
    private final WorldModelRelation relation;
    /**
     * The interpreter of the agent that owns this appraisal.
     */
    private final Interpreter interpreter;
    /**
     * The help/hinder goal posted by tryToCope, or null.
     */
    private Goal copingGoal = null;

    /**
     * @param pRelation the appraised fact
     * @param pInterpreter the interpreter of the owning agent
     */
    AbstractFactAppraisal(WorldModelRelation pRelation, Interpreter pInterpreter) {
        relation = pRelation;
        interpreter = pInterpreter;
    }

    public WorldModelRelation getRelation() {
        return relation;
    }

    /**
     * The base intensity: UTILITY_FACTOR for a new fact, fading linearly to 0 at an age of
     * OLD_WMR_AGE_THRESHOLD cycles; age 50 gives 20 * (1 - 50/200) = 15.
     */
    public float getIntensity() {
        return UTILITY_FACTOR * (1f - (relation.getAge() / OLD_WMR_AGE_THRESHOLD));
    }

    /**
     * The value intensity plus IMPULSE_BONUS must reach for an impulse to be posted.
     */
    protected float getImpulseThreshold() {
        return IMPULSE_THRESHOLD;
    }

    protected StringBuffer valuesString() {
        return new StringBuffer("intensity: " + getIntensity() + " signed: " + getSignedIntensity()
                + " age: " + relation.getAge());
    }

    String getOwnerName() {
        return interpreter.getName();
    }

    /**
     * Posts the top-level goal PERFORM showImpulse "expression" intensity appraisal, with
     * intensity + IMPULSE_BONUS as utility, when that sum reaches the impulse threshold. Intensity
     * 12 gives 22, just enough for the base threshold.
     */
    public void postImpulse() {
        float intensity = getIntensity();
        float sum = intensity + IMPULSE_BONUS;
        if (sum >= getImpulseThreshold()) {
            ExpList args = new ExpList();
            args.add(Value.newValue(getImpulseExpression()));
            args.add(Value.newValue(intensity));
            args.add(Value.newValue(this));
            Relation rel = new Relation(IMPULSE_GOAL_STRING, args);
            interpreter.getIntentionStructure().addGoal(
                    new PerformGoalAction(rel, Value.newValue(sum)), null);
            if (interpreter.getLog().getShowAppraisal()) {
                interpreter.getLog().info("posted impulse of " + this + " with utility " + sum);
            }
        }
    }

    /**
     * For a prospect about another agent, posts the behaviour goal ACHIEVE hinder pred args (for
     * a negative signed intensity) or ACHIEVE help pred args (positive), with the intensity as
     * utility: AgentWantsTo hit bob carl feared by anna gives ACHIEVE hinder hit bob.
     */
    public void tryToCope() {
        if (relation.isProspect() && !relation.getResponsible().equals(getOwnerName())) {
            // The responsible agent (last argument) is dropped.
            ExpList el = new ExpList(relation.getArgs());
            el.removeLast();
            String type = (getSignedIntensity() < 0) ? "hinder" : "help";
            copingGoal = interpreter.getIntentionStructure().addGoal(
                    new AchieveGoalAction(new Relation(type, el), Value.newValue(getIntensity())),
                    null);
            if (interpreter.getLog().getShowAppraisal()) {
                interpreter.getLog().info("coping with " + this + " by " + type);
            }
        }
    }

    /**
     * Removes the coping goal from the intention structure, if one was posted.
     */
    public void removeCoping() {
        if (copingGoal != null) {
            interpreter.getIntentionStructure().removeGoal(copingGoal);
            copingGoal = null;
        }
    }

    /**
     * @return false once the fact is older than OLD_WMR_AGE_THRESHOLD cycles or no longer in the
     *         owner's world model
     */
    public boolean updateEffects() {
        // The very fact must still be there (the table clears its asserted flag when it retracts
        // or replaces it); a retracted and reasserted copy is a new fact.
        return relation.getAge() <= OLD_WMR_AGE_THRESHOLD && relation.isAsserted();
    }

    public String verboseString() {
        return "    " + this + " " + valuesString();
    }

    /**
     * Appraisals are the same when they are of the same class and about the same fact content;
     * MetaData counts repeats of an appraisal this way.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        return relation.simpleString(null).equals(
                ((AbstractFactAppraisal) o).relation.simpleString(null));
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + relation.simpleString(null).hashCode();
    }

    @Override
    public String toString() {
        return getImpulseExpression() + "(" + relation.simpleString(null) + ")";
    }
}
