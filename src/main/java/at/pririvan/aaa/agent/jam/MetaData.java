package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.FixedSizeList;
import at.pririvan.aaa.agent.jam.types.SymbolMap;

import java.util.List;

/**
 * This class holds all information about the system state that is difficult to deduce. In particular the emotional
 * state {@link #getMood()} of the agent is kept by this class. Also history data about failed intentions are stored
 * allowing to prevent a failed intention to execute this plan again. {@link #intentionFailedRecently(IntentionPair)}
 */
public class MetaData {

    /**
     * getMood divides by this capacity rather than the current count, so mood stays damped while
     * the history fills.
     */
    private static final int EMOTION_HISTORY_SIZE = 20;
    /**
     * At most six failures are kept, so the failure check only covers that window.
     */
    private static final int INTENTION_HISTORY_SIZE = 6;
    /**
     * Matches are counted among earlier appraisals before the current one is stored, so the third
     * identical appraisal triggers a change.
     */
    private static final int APPRAISAL_COUNT_FOR_STANDARD_CHANGE = 2;

    /**
     * For example, an appraisal with signed intensity 0.8 shifts the standard by -0.02.
     */
    private static final float STANDARD_INTENSITY_CHANGE_FACTOR = 0.025f;

    /**
     * Appraisal intensities of facts.
     */
    private final FixedSizeList<Float> emotionIntensities = new FixedSizeList<Float>(EMOTION_HISTORY_SIZE);

    /**
     * List of recent appraisals of facts.
     */
    private final FixedSizeList<Appraisal> emotions = new FixedSizeList<Appraisal>(EMOTION_HISTORY_SIZE);

    /**
     * Saves recently failed intentions, so that an IntentionPair matching a previously failed one can be skipped.
     */
    private final FixedSizeList<IntentionPair> failedIntentions = new FixedSizeList<IntentionPair>(INTENTION_HISTORY_SIZE);

    private final AgentLogger log;
    private final Interpreter interpreter;

    MetaData(Interpreter pInterpreter) {
        interpreter = pInterpreter;
        log = interpreter.getLog();
    }

    /**
     * Records the given IntentionPair as a failed intention.
     *
     * @param intentPair the failed intention to save; for <code>null</code> nothing is logged.
     */
    public void saveFailedIntention(IntentionPair intentPair) {
        // A null pair is still stored and takes a history slot; only the log line is skipped.
        failedIntentions.add(intentPair);
        if (intentPair != null) {
            log.info("Save failed IntentionPair: " + intentPair);
        }
    }

    /**
     * Checks if the parameter <code>IntentionPair</code> exists in the list of previously recorded failures.
     *
     * @param intentPair The intention to match against the failure history.
     * @return true if the intention has a history of failure.
     */
    public boolean intentionFailedRecently(IntentionPair intentPair) {
        assert intentPair != null : "non-null IntentionPair required";
        if (failedIntentions.indexOf(intentPair) > -1) {
            log.info("Prevent intention from failing again: " + intentPair);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds an emotion to the rolling list, unless it triggers a change of a Standard.
     * <p>
     * The emotion's intensity is recorded separately to obtain a mood measure, see {@link #getMood()}
     *
     * @param afa The emotion to record.
     */
    public void saveEmotion(AbstractFactAppraisal afa) {
        assert afa != null : "null ref of AbstractFactAppraisal.";
        // The intensity is recorded even when the appraisal is consumed by a standard change, so
        // mood always reflects it.
        emotionIntensities.add(afa.getSignedIntensity());
        if (!checkForStandardChange(afa)) {
            emotions.add(afa);
        }
    }

    /**
     * Computes the mood as the sum of the recent emotion intensities divided by the history size.
     *
     * @return The agent's current mood.
     */
    public float getMood() {
        float mood = 0f;
        for (Float f : emotionIntensities) {
            mood += f;
        }
        // For example, four entries of 1.0 give a mood of 4 / 20 = 0.2.
        return (mood / EMOTION_HISTORY_SIZE);
    }

    /**
     * Checks if the same appraisal has been experienced several times and if a matching Standard relation is
     * present in the world model. In this case the Standard with the largest absolute value is changed against the
     * direction of the appraisal's signed intensity, and the matching appraisals are removed.
     *
     * @param afa  The appraisal just experienced.
     * @return <code>true</code> if a standard was changed, otherwise <code>false</code>.
     */
    private boolean checkForStandardChange(AbstractFactAppraisal afa) {
        List<Integer> indices = emotions.indicesOf(afa);
        if (indices.size() >= APPRAISAL_COUNT_FOR_STANDARD_CHANGE) {
            // The comparison is strict, so a standard with value 0 is never chosen, and on ties
            // the first one found wins.
            float maxAbsVal = 0;
            WorldModelRelation standardToChange = null;
            Relation afaSubRel = afa.getRelation().getSubRelation(null);
            for (WorldModelRelation standard : interpreter.getWorldModel().getRelations("Standard")) {
                Relation standardSubRel = standard.getSubRelation(null);
                // A fresh SymbolMap is used for each standard, so nothing from one standard
                // carries into the next.
                standardSubRel = standardSubRel.variableQuestionMarks(new SymbolMap());
                if (Relation.unify(standardSubRel, null, afaSubRel, null)) {
                    float standardAbsVal = Math.abs(standard.getStandardValue(null));
                    if (standardAbsVal > maxAbsVal) {
                        standardToChange = standard;
                        maxAbsVal = standardAbsVal;
                    }
                }
            }
            if (standardToChange != null) {
                float newValue =
                        interpreter.getWorldModel().changeStandard(
                                standardToChange,
                                -afa.getSignedIntensity() * STANDARD_INTENSITY_CHANGE_FACTOR);
                // All earlier matching appraisals are dropped and the current one is not stored,
                // so the count starts again.
                emotions.remove(indices);
                log.info("Changed Standard: " + standardToChange.simpleString(null) + " to " + newValue);
                return true;
            }
        }
        return false;
    }
}
