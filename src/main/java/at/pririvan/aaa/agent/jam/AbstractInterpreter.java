package at.pririvan.aaa.agent.jam;

import java.io.IOException;
import java.util.List;

/**
 * SKELETON
 */
public abstract class AbstractInterpreter implements Interpreter {

    protected AbstractInterpreter(String name, String[] argv) throws ParseException, IOException { throw new UnsupportedOperationException(); }

    protected void cycleInit() { throw new UnsupportedOperationException(); }

    protected void cycleDo() { throw new UnsupportedOperationException(); }

    protected void cycleEnd() { throw new UnsupportedOperationException(); }

    protected void cycleAllGoalsDone() { throw new UnsupportedOperationException(); }

    protected void simpleAssert(String relationName, String[] args) { throw new UnsupportedOperationException(); }

    protected void setAssertsAPLs(boolean b) { throw new UnsupportedOperationException(); }

    protected void setAppraises(boolean b) { throw new UnsupportedOperationException(); }

    public void execObserver() { throw new UnsupportedOperationException(); }

    /** Sets the OBSERVER: plan (called by the parser). */
    void setObserver(Plan observer) { throw new UnsupportedOperationException(); }

    public String getName() { throw new UnsupportedOperationException(); }

    public AgentLogger getLog() { throw new UnsupportedOperationException(); }

    public WorldModelTable getWorldModel() { throw new UnsupportedOperationException(); }

    public IntentionStructure getIntentionStructure() { throw new UnsupportedOperationException(); }

    public PlanTable getPlanLibrary() { throw new UnsupportedOperationException(); }

    public Functions getSystemFunctions() { throw new UnsupportedOperationException(); }

    public Functions getUserFunctions() { throw new UnsupportedOperationException(); }

    public MetaData getMetaData() { throw new UnsupportedOperationException(); }

    public boolean getAgentHasMoved() { throw new UnsupportedOperationException(); }

    public void setAgentHasMoved(boolean pAgentHasMoved) { throw new UnsupportedOperationException(); }

    public void parseFiles(List<String> fileNames) throws IOException, ParseException { throw new UnsupportedOperationException(); }

    public void parseString(String text) throws ParseException { throw new UnsupportedOperationException(); }
}
