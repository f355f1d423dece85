package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

/**
 * Base of the plan actions: keeps the file and line the action was read from.
 */
abstract class AbstractAction implements Action {

    private String traceFile;
    private int traceLine;

    public String getTraceFile() {
        return traceFile;
    }

    public int getTraceLine() {
        return traceLine;
    }

    public void setTrace(String file, int line) {
        traceFile = file;
        traceLine = line;
    }

    /**
     * Formats a nested body (of WHEN, WHILE or OR) in plan syntax, e.g. "{ FAIL: }".
     *
     * @param pBody The actions of the body
     * @param b The binding to use
     * @return The body in braces
     */
    static String formattedBody(DList<Action> pBody, Binding b) {
        StringBuffer sb = new StringBuffer("{ ");
        for (Action a : pBody) {
            sb.append(a.formattedString(b)).append(" ");
        }
        return sb.append("}").toString();
    }
}
