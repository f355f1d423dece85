package at.pririvan.aaa.agent.jam;

/**
 * Callback for the changes of a world model.
 */
public interface WorldModelTableEventListener {

    void worldModelTableChanged(WorldModelTableEvent e);
}
