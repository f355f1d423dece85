package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.SymbolMap;

import java.io.Serializable;
import java.util.List;
import java.util.ListIterator;

/**
 * This class performs Appraisal operations on wmrs as well as storing the registers with
 * Appraisals. It is regularly called to update its register according to the impact of certain
 * wmrs.
 */
public class Appraiser implements Serializable {

    /**
     * The standard conformance is scaled down by this value if the fact's success value is not
     * a success.
     */
    private static final float FAILED_ATTEMPT_FACTOR = .4f;
    /**
     * Records about standard conformance and/or goal relevance exceeding those absolute values are
     * posted as standard perception or goal relevance perception. There are seperate thresholds for
     * goal relevance, standard conformance and preference value.
     */
    private static final float ABS_RELEVANCE_THRESHOLD = .5f;
    private static final float ABS_CONFORMANCE_THRESHOLD = .5f;
    /**
     * Preferences need a magnitude of 0.75 to register, against 0.5 for relevance and conformance.
     */
    private static final float ABS_PREFERANCE_THRESHOLD = .75f;

    /**
     * added to the scaled utility before it is capped at 1.
     */
    private static final float UTILITY_CORRECTION = .25f; 

    private final String name;
    private final WorldModelTable worldModel;
    private final IntentionStructure intentionStructure;
    private final AgentLogger log;
    private final AppraisalRegister register;

    /**
     * Constructor requires the worldmodel and the intentionstructure to be present in the pInterpreter.
     * @param pInterpreter The interpreter the appraiser belongs to.
     */
    Appraiser(Interpreter pInterpreter) {
        name = pInterpreter.getName();
        worldModel = pInterpreter.getWorldModel();
        intentionStructure = pInterpreter.getIntentionStructure();
        // The logger is taken from the intention structure, not from the interpreter.
        log = pInterpreter.getIntentionStructure().getLog();
        register = new AppraisalRegister(pInterpreter);
    }
    
    public void appraise() {
        // Expired appraisals are dropped first, so this cycle's facts can register fresh ones
        // under the same keys.
        register.updateEffects();
        // get the goals
        DList<Goal> behaviourGoals = intentionStructure.getBehaviourGoals();
        // begin appraisal for standards
        List<WorldModelRelation> standards = worldModel.getRelations("Standard");
        // Each standard becomes a fake goal, so AgentWantsTo facts are checked against standards
        // through the goal relevance routine.
        DList<Goal> fakeStdGoals = makeFakeStdGoals(standards);
        // get relations
        List<WorldModelRelation> agentWantsTos = worldModel.getRelations("AgentWantsTo");
        List<WorldModelRelation> agentDids = worldModel.getRelations("AgentDid");
        List<WorldModelRelation> agentFaileds = worldModel.getRelations("AgentFailedTo");
        List<WorldModelRelation> iDids = worldModel.getRelations("IDid");
        List<WorldModelRelation> iFaileds = worldModel.getRelations("IFailedTo");
        // standard checks
        checkFactsGoalsStandards(agentWantsTos, behaviourGoals, null, fakeStdGoals);
        // AgentDid/IDid facts are appraised against the behaviour goals and the standards
        checkFactsGoalsStandards(agentDids, behaviourGoals, standards, null);
        checkFactsGoalsStandards(iDids, behaviourGoals, standards, null);
        // failed attempts are only appraised against the behaviour goals
        checkFactsGoalsStandards(agentFaileds, behaviourGoals, null, null);
        checkFactsGoalsStandards(iFaileds, behaviourGoals, null, null);
        // look for objects with high positive/negative value
        for (WorldModelRelation wmr : worldModel.getRelations("PrefFor")) {
            // Only relations flagged as new are appraised in a cycle.
            if (wmr.isNew()) {
                float prefValue = wmr.getPreferenceValue(null);
                // delegate to Register if really worth an impulse
                if (Math.abs(prefValue) >= ABS_PREFERANCE_THRESHOLD) {
                    register.registerObjectMatch(prefValue, wmr);
                }
            }
        }
        // Pruning runs last, so it sees every goal present after this cycle's registrations.
        keepOnlyOneImpulseGoal();
    }

    /**
     * a fake goal is associated with each standard. This is used to have a uniform framework and
     * avoid duplicate code in the appraisal process further on.
     * @param pStandards  The relevant standards
     * @return The resulting list of fake goals
     */
    private DList<Goal> makeFakeStdGoals(List<WorldModelRelation> pStandards) {
        DList<Goal> l = new DList<Goal>();
        for (WorldModelRelation currentStandard : pStandards) {
            l.add(new FakeStandardGoal(intentionStructure, currentStandard));
        }
        return l;
    }

    /**
     * @param facts { "AgentWantsTo", "AgentDid", "IDid", "AgentFailedTo", "IFailedTo" }
     * @param goals Behaviour goals
     * @param standards { "Standard" }
     * @param fakeStdGoals { fake goals for standards }
     */
    private void checkFactsGoalsStandards(List<WorldModelRelation> facts,
            DList<Goal> goals, List<WorldModelRelation> standards,
            DList<Goal> fakeStdGoals) {
        for (WorldModelRelation wmr : facts) {
            if (wmr.isNew()) {
                appraiseRelToGoals(wmr, goals);
                if (standards != null) {
                    appraiseRelToStandards(wmr, standards);
                }
                if (fakeStdGoals != null) {
                    appraiseRelToGoals(wmr, fakeStdGoals);
                }
            }
        }
    }

    private void appraiseRelToStandards(WorldModelRelation wmr, List<WorldModelRelation> standards) {
        float standardConformance = getConformance(wmr, standards, log);
        // delegate to Register
        if (Math.abs(standardConformance) >= ABS_CONFORMANCE_THRESHOLD) {
            register.registerStandardsMatch(standardConformance, wmr);
        }
    }

    /**
     * Returns the maximum conformance to any of the given standards.
     * @param wmr The fact
     * @param standards The list of standards to check for conformance.
     * @param log The logger used for output
     * @return The conformance  
     */
    static float getConformance(WorldModelRelation wmr, List<WorldModelRelation> standards,
            AgentLogger log) {
        // Checked only when assertions are enabled.
        assert log != null : "logger needed for output";
        float standardConformance = 0.0f;
        for (WorldModelRelation currentStandard : standards) {
            float tmpConformanceValue = getStandardConformance(currentStandard, wmr);
            // Zero means no unification and is skipped. The largest magnitude wins with its sign,
            // and ties keep the first; 0.6, -0.9, 0.9 gives -0.9.
            if (tmpConformanceValue != 0) {
                if (log.getShowAppraisal()) {
                    log.info("standard-conformance: " + tmpConformanceValue + " of fact "
                            + wmr.simpleString(null) + " to standard "
                            + currentStandard.simpleString(null));
                }
                if (Math.abs(standardConformance) < Math.abs(tmpConformanceValue)) {
                    standardConformance = tmpConformanceValue;
                }
            }
        }
        return standardConformance;
    }

    private void appraiseRelToGoals(WorldModelRelation wmr, DList<Goal> behaviourGoals) {
        float relevanceValue = 0.0f;
        for (Goal currentGoal : behaviourGoals) {
            float tmpRelevanceValue = getRelevanceValue(currentGoal, wmr);
            if (tmpRelevanceValue != 0) {
                if (log.getShowAppraisal()) {
                    log.info("goal-relevance: " + tmpRelevanceValue + " of fact "
                            + wmr.simpleString(null) + " to goal " + currentGoal);
                }
                // Same rule as for conformance: the largest magnitude wins, and ties keep the
                // earliest goal.
                if (Math.abs(relevanceValue) < Math.abs(tmpRelevanceValue)) {
                    relevanceValue = tmpRelevanceValue;
                }
            }
        }
        // delegate to Register
        if (Math.abs(relevanceValue) >= ABS_RELEVANCE_THRESHOLD) {
            register.registerGoalsMatch(relevanceValue, wmr);
        }
    }

    /**
     * Returns the relevance of the fact to the given behaviour goal, or 0 if they do not unify.
     */
    private float getRelevanceValue(Goal goal, WorldModelRelation wmr) {
        // Goals without a goal action, and non-behaviour goals, contribute nothing.
        if ((goal.getGoalAction() == null) || (wmr == null)) {
            return 0.0f;
        }
        Relation goalRel = goal.getGoalAction().getRelation();
        if (!goalRel.isBehaviour()) {
            return 0.0f;
        }
        Binding b = goal.getGoalBinding();
        Relation goalSubRel = goalRel.getSubRelation(b);
        Relation subRel = wmr.getSubRelation(null);
        
        goalSubRel = goalSubRel.variableQuestionMarks(new SymbolMap());
        if (Relation.unify(goalSubRel, null, subRel, null)) {
            int goalSucVal = goalRel.getSuccessValue(b);
            // Utility 10 gives 10/20 + 0.25 = 0.75; any utility of 15 or more caps the factor at
            // 1.
            float factor = Math.min((goal.getTopLevelIntendedUtility() / Appraisal.UTILITY_FACTOR) + UTILITY_CORRECTION,
                    1F);
            // a wish to act is not scaled by a success value
            if (wmr.isAgentWants() || wmr.isIWant()) {
                return factor * goalSucVal;
            } else { // else scale relevance by success chance
                // Factor 0.75, fact success 1 and goal success -1 give -0.75.
                return factor * wmr.getSuccessValue(null) * goalSucVal;
            }
        }
        return 0f;

    }

    private static float getStandardConformance(WorldModelRelation standard, WorldModelRelation wmr) {

        if (standard == null || wmr == null) {
            return 0.0f;
        }

        Relation standardSubRel = standard.getSubRelation(null);
        standardSubRel = standardSubRel.variableQuestionMarks(new SymbolMap());
        Relation subRel = wmr.getSubRelation(null);
        if (Relation.unify(standardSubRel, null, subRel, null)) {
            float standardVal = standard.getStandardValue(null);
            // A standard value of zero counts as negative and yields -0.25 after correction.
            float standardSign = (standardVal > 0f) ? 1F : -1F;
            standardVal = Math.abs(standardVal);
            // in case of a failed or prospective Behaviour
            int sucValue = wmr.getSuccessValue(null);
            // Any success value other than 1 scales by 0.4. Standard 0.8 gives 0.8*0.4+0.25 = 0.57
            // on failure and min(1.05, 1) = 1 on success.
            float sucFactor = (sucValue == 1) ? 1F : FAILED_ATTEMPT_FACTOR;
            return standardSign * Math.min((standardVal * sucFactor) + UTILITY_CORRECTION, 1F);
        }
        return 0f;        
    }

    private void keepOnlyOneImpulseGoal() {
        // now synchronize with the IS or it may miss concurrent changes
        synchronized (intentionStructure) {
            // get the goal stacks with impulse achieve goals
            ListIterator<Goal> stacks = intentionStructure.getSortedToplevelGoals().listIterator();
            GoalAction ga = null;
            boolean highestFound = false;
            // The first showImpulse stack in sorted order is kept. Every later one is abandoned,
            // its subgoal cleared and its stack removed.
            while (stacks.hasNext()) {
                // if there is more than one impulse, keep only the higher
                Goal stackGoal = stacks.next();
                ga = stackGoal.getGoalAction();
                if (ga != null) {
                    if (ga.getRelation().getName().equals(Appraisal.IMPULSE_GOAL_STRING)) {
                        if (highestFound) {
                            stackGoal.setStatus(Goal.Status.ABANDONED);
                            stackGoal.setSubgoal(null);
                            // Removing through the ListIterator keeps the iteration valid.
                            stacks.remove(); // removes this stack
                        } else {
                            highestFound = true;
                        }
                    }
                }
            }
        }
    }
}
