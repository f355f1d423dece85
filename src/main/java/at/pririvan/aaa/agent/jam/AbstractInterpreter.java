package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

/**
 * The core of the JAM interpreter: an agent's world model, plan library, intention structure,
 * functions, meta data and appraiser, and its cycle.
 * <p>
 * One cycle is {@link #cycleInit()} (the observer runs to its end) and {@link #cycleDo()}: the
 * appraisal, the metalevel loop that builds the applicable plan lists and intends one element,
 * the ageing of the world model, one step of the highest-utility goal stack, the removal of
 * finished goals and {@link #cycleEnd()}.
 */
public abstract class AbstractInterpreter implements Interpreter {

    private final String name;
    private final AgentLogger log;
    private final WorldModelTable worldModel;
    private final PlanTable planLibrary;
    private final IntentionStructure intentionStructure;
    private final Functions systemFunctions;
    private final Functions userFunctions;
    private final MetaData metaData;
    private final Appraiser appraiser;
    private Plan observer = null;
    private boolean assertsAPLs = true;
    private boolean appraises = true;
    private volatile boolean agentHasMoved = false;

    /**
     * Builds the agent and parses the plan files.
     *
     * @param name the agent's name
     * @param argv the names of the plan files to parse
     */
    protected AbstractInterpreter(String name, String[] argv) throws ParseException, IOException {
        this.name = name;
        log = new AgentLogger(name);
        worldModel = new WorldModelTable();
        planLibrary = new PlanTable();
        intentionStructure = new IntentionStructure(this);
        systemFunctions = new SystemFunctions();
        userFunctions = new UserFunctions(this);
        metaData = new MetaData(this);
        appraiser = new Appraiser(this);
        parseFiles(Arrays.asList(argv));
    }

    /** Runs the observer, if there is one, to its end. */
    protected void cycleInit() {
        execObserver();
    }

    /**
     * The rest of the cycle: appraisal, the metalevel loop, ageing, one step, removal of finished
     * goals, then {@link #cycleEnd()}.
     * <p>
     * Metalevel loop: from level 0 up, the APL of the level is built. If it is empty, the best
     * element of the level below is intended (if there is one; without any goal at all
     * {@link #cycleAllGoalsDone()} is called instead). Otherwise an interpreter that asserts APLs
     * asserts <code>APL level apl size</code> (retracting that level's previous one) and goes one
     * level up; one that does not simply intends the best element of level 0.
     */
    protected void cycleDo() {
        synchronized (intentionStructure) {
            if (appraises) {
                appraiser.appraise();
            }
            APL previous = null;
            Relation aplFact = null;
            for (int level = 0; ; level++) {
                APL apl = intentionStructure.getAPL(level, aplFact);
                if (log.getShowAPL()) {
                    log.info(name + " level " + level + ": " + apl);
                }
                if (apl.size() == 0) {
                    if (previous != null) {
                        intentionStructure.intend(previous.getUtilityRandom());
                    } else if (!intentionStructure.hasGoals()) {
                        cycleAllGoalsDone();
                    }
                    break;
                }
                if (!assertsAPLs) {
                    intentionStructure.intend(apl.getUtilityRandom());
                    break;
                }
                ExpList pattern = new ExpList();
                pattern.add(Value.newValue((long) level));
                worldModel.retractRelation(new Relation("APL", pattern), null);
                ExpList args = new ExpList();
                args.add(Value.newValue((long) level));
                args.add(Value.newValue(apl));
                args.add(Value.newValue((long) apl.size()));
                aplFact = new Relation("APL", args);
                worldModel.assertRelation(aplFact, null);
                previous = apl;
            }
            worldModel.advanceAge();
            intentionStructure.runStep();
            intentionStructure.removeFinishedGoals();
            intentionStructure.publish();
            if (log.getShowIntentionStructure()) {
                log.info(name + ": " + intentionStructure);
            }
        }
        cycleEnd();
    }

    /** Called at the end of each cycle. */
    protected void cycleEnd() {
    }

    /** Called in a cycle that finds no goal and no applicable plan. */
    protected void cycleAllGoalsDone() {
        log.info(name + ": all goals done");
    }

    /** Asserts <code>relationName args...</code> (as strings) into the world model. */
    protected void simpleAssert(String relationName, String[] args) {
        ExpList el = new ExpList();
        for (String arg : args) {
            el.add(Value.newValue(arg));
        }
        worldModel.assertRelation(new Relation(relationName, el), null);
    }

    /** Whether the cycle asserts the APL facts (and FailedIntention facts); on by default. */
    protected void setAssertsAPLs(boolean b) {
        assertsAPLs = b;
    }

    boolean assertsAPLs() {
        return assertsAPLs;
    }

    /** Whether the cycle runs the appraiser; on by default. */
    protected void setAppraises(boolean b) {
        appraises = b;
    }

    /** Runs the observer, if there is one, to its end. */
    public void execObserver() {
        if (observer != null) {
            synchronized (intentionStructure) {
                intentionStructure.executePlan(observer, new Binding(observer.getSymbolMap()));
            }
        }
    }

    /** Sets the OBSERVER: plan (called by the parser). */
    void setObserver(Plan pObserver) {
        observer = pObserver;
    }

    public String getName() {
        return name;
    }

    public AgentLogger getLog() {
        return log;
    }

    public WorldModelTable getWorldModel() {
        return worldModel;
    }

    public IntentionStructure getIntentionStructure() {
        return intentionStructure;
    }

    public PlanTable getPlanLibrary() {
        return planLibrary;
    }

    public Functions getSystemFunctions() {
        return systemFunctions;
    }

    public Functions getUserFunctions() {
        return userFunctions;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public boolean getAgentHasMoved() {
        return agentHasMoved;
    }

    public void setAgentHasMoved(boolean pAgentHasMoved) {
        agentHasMoved = pAgentHasMoved;
    }

    public void parseFiles(List<String> fileNames) throws IOException, ParseException {
        for (String f : fileNames) {
            Reader r = new FileReader(f);
            try {
                new JamParser(r).parse(this, f);
            } catch (ParseException pe) {
                throw new FileParseException(pe, f);
            } finally {
                r.close();
            }
        }
        intentionStructure.publish();
    }

    public void parseString(String text) throws ParseException {
        new JamParser(new StringReader(text)).parse(this, "string");
        intentionStructure.publish();
    }
}
