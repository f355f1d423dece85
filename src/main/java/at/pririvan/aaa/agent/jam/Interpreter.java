package at.pririvan.aaa.agent.jam;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Interpreter interface which every system interpreter must implement and keep at least a minimum of system interfaces
 * running.
 *
 */
public interface Interpreter extends Serializable {

    /**
     * Returns the name of the agent whose intentions are interpreted by this interpreter.
     *
     * @return the agent name
     */
    String getName();

    /**
     * MetaData reads this once in its constructor and keeps that logger, so it must already return
     * the logger when MetaData is built.
     */
    AgentLogger getLog();

    /**
     * MetaData calls this on every standard check rather than caching the result.
     */
    WorldModelTable getWorldModel();

    IntentionStructure getIntentionStructure();

    PlanTable getPlanLibrary();

    Functions getSystemFunctions();

    Functions getUserFunctions();

    MetaData getMetaData();

    /**
     * The moved flag is only stored and read here; it has no setter side effects at this level.
     */
    boolean getAgentHasMoved();

    void setAgentHasMoved(boolean pAgentHasMoved);

    /**
     * Adds and parses the .pln files specified with the passed in list.
     *
     * @param fileNames the names of .pln files to parse.
     * @throws IOException    if problems are reading from the file
     * @throws ParseException if the file content could not be parsed.
     */
    void parseFiles(List<String> fileNames) throws IOException, ParseException;

    /**
     * Adds and parses the passed in string.
     *
     * @param text a String to parse for plans, beliefs or initial goals.
     * @throws ParseException if the text could not be parsed.
     */
    void parseString(String text) throws ParseException;

    /**
     * Time is in simulated milliseconds, not wall-clock time.
     */
    long currentSimTimeMillis();
}
