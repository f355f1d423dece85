/*
 * Wraps a java.util.logging Logger with one helper per level, plus display switches that other
 * code reads to decide what to print, such as AppraisalRegister checking getShowAppraisal before
 * logging. Each switch setter also logs its new state at CONFIG level. Two combined getters OR a
 * pair of switches together. The Logger itself is transient: only its name and the switches are
 * serialized, and readObject fetches the Logger again by that name.
 */
package at.pririvan.aaa.agent.jam;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AgentLogger implements Serializable {
    /**
     * The empty name makes Logger.getLogger return the root logger.
     */
    private static final AgentLogger STATIC_INSTANCE = new AgentLogger("");

    /**
     * Not serializable, so it is left out and looked up again by its name when read back.
     */
    private transient Logger log;
    /**
     * Kept so that readObject can look the Logger up again under the same name.
     */
    private final String logName;
    
    /**
     * All switches start off. The longer constructor sets five of them; showAppraisal changes only
     * through setShowAppraisal.
     */
    private boolean showWorldModel = false;
    private boolean showGoalList = false;
    private boolean showIntentionStructure = false;
    private boolean showAPL = false;
    private boolean showActionFailure = false;
    private boolean showAppraisal = false;
    
    /**
     * constructor for AgentLogger.
     * @param name the name of the logger
     */
    AgentLogger(String name) {
        log = Logger.getLogger(name);
        logName = name;
        // This is logged at CONFIG, so it shows only if the logger's level lets CONFIG through.
        config("Created AgentLogger "+new Date());
    }

    AgentLogger(String name, boolean pShowWorldModel, boolean pShowGoalList,
            boolean pShowIntentionStructure, boolean pShowAPL, boolean pShowActionFailure) {
        // Delegating first creates the Logger. The switches are then assigned directly, so unlike
        // the setters no CONFIG message is logged for them.
        this(name);
        showWorldModel = pShowWorldModel;
        showGoalList = pShowGoalList;
        showIntentionStructure = pShowIntentionStructure;
        showAPL = pShowAPL;
        showActionFailure = pShowActionFailure;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores the serialized fields, including logName, which the next line needs before log
        // is usable again.
        in.defaultReadObject();
        log = Logger.getLogger(logName);
    }

    static AgentLogger getStaticInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * Each setter stores the flag and then reports the change at CONFIG level, so the report
     * itself is visible only when CONFIG is enabled.
     */
    public final void setShowWorldModel (boolean flag) {
        showWorldModel = flag;
        config("*** JAM: Showing the World Model turned "
                + (flag ? "ON" : "OFF") + ". ***");
    }
    public final void setShowGoalList (boolean flag) {
        showGoalList = flag;
        config("*** JAM: Showing the Goal List turned "
                + (flag ? "ON" : "OFF") + ". ***");
    }
    public final void setShowAPL (boolean flag) {
        showAPL = flag;
        config("*** JAM: Showing APL generation turned "
                + (flag ? "ON" : "OFF") + ". ***");
    }
    public final void setShowIntentionStructure (boolean flag) {
        showIntentionStructure = flag;
        config("*** JAM: Showing the Intention Structure turned "
                + (flag ? "ON" : "OFF") + ". ***");
    }
    public final void setShowActionFailure (boolean flag) {
        showActionFailure = flag;
        config("*** JAM: Showing Action Failures turned "
                + (flag ? "ON" : "OFF") + ". ***");
    }
    public final void setShowAppraisal (boolean flag) {
        showAppraisal = flag;
        config("*** JAM: Showing Appraisal turned "
                + (flag ? "ON" : "OFF") + ". ***");
    }

    public final boolean getShowWorldModel () {
        return showWorldModel;
    }
    public final boolean getShowGoalList() {
        return showGoalList;
    }
    public final boolean getShowAPL () {
        return showAPL;
    }
    public final boolean getShowIntentionStructure () {
        return showIntentionStructure;
    }
    public final boolean getShowActionFailure () {
        return showActionFailure;
    }
    public final boolean getShowAppraisal () {
        return showAppraisal;
    }
    /**
     * True when either APL generation or intention-structure output is on.
     */
    public final boolean getShowAPLorIS() {
        return showAPL || showIntentionStructure;
    }
    /**
     * True when either intention-structure or goal-list output is on.
     */
    public final boolean getShowISorGoalList() {
        return showIntentionStructure || showGoalList;
    }

    public final void severe(String s) {
        // logp is given null source class and method, so records carry no inferred caller
        // information.
        log.logp(Level.SEVERE,null,null,s);
    }

    public final void warning(String s) {
        log.logp(Level.WARNING,null,null,s);
    }

    public final void info(String s) {
        log.logp(Level.INFO,null,null,s);
    }

    public final void config(String s) {
        log.logp(Level.CONFIG,null,null,s);
    }

    public final void fine(String s) {
        log.logp(Level.FINE,null,null,s);
    }

    public final void finer(String s) {
        log.logp(Level.FINER,null,null,s);
    }

    public final void finest(String s) {
        log.logp(Level.FINEST,null,null,s);
    }

    /**
     * Only SEVERE and WARNING have overloads that attach a Throwable to the record.
     */
    public final void severe(String s, Throwable t) {
        log.logp(Level.SEVERE,null,null,s,t);
    }

    public final void warning(String s, Throwable t) {
        log.logp(Level.WARNING,null,null,s,t);
    }
}
