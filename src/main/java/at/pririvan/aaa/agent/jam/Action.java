package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

import java.io.Serializable;

/**
 * An action is a part of a plan that can be executed against a binding on behalf of a goal.
 */
interface Action extends Serializable {

    /**
     * The equivalent of an exit code
     */
    static enum Result {
        /**
         * If the action could not be executed (e.g. it is not an executable action)
         */
        CANNOT_EXECUTE,
        /**
         * If the action failed to (complete) its execution
         */
        FAILED,
        /**
         * If the action succeeded in its execution
         */
        SUCCEEDED
    };

    /**
     * Return the name of the action (
     * <STRONG>not</STRONG>&nbsp;the name of the associated relation).
     * 
     * @return The action's name
     */
    public String getName();

    /**
     * Executes the action using the specified binding.
     * 
     * @param binding The goal binding
     * @param currentGoal The owning goal
     * @return The result of the execution
     */
    public Result execute(Binding binding, Goal currentGoal);

    /**
     * Returns true if this action can be executed
     * 
     * @return <TT>true</TT> if it is an executable action
     */
    public boolean isExecutableAction();

    /**
     * Returns a formatted string
     * 
     * @param binding The binding to use
     * @return The action formatted with the specified binding
     */
    public String formattedString(Binding binding);

    /**
     * Return the file which contains this action
     * @return The name of the file containing this action
     */
    public String getTraceFile();

    /**
     * Return the line within the file which contains the beginning of this action
     * @return The line in the file which contains this action
     */
    public int getTraceLine();

    /**
     * Modify the trace information for this action
     * @param file  The name of the file containing this action
     * @param line  The line in the file which contains this action
     */
    public void setTrace(String file, int line);
}
