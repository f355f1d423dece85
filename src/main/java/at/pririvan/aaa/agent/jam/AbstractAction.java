package at.pririvan.aaa.agent.jam;

/**
 * SKELETON
 */
abstract class AbstractAction implements Action {

    public String getTraceFile() { throw new UnsupportedOperationException(); }

    public int getTraceLine() { throw new UnsupportedOperationException(); }

    public void setTrace(String file, int line) { throw new UnsupportedOperationException(); }
}
