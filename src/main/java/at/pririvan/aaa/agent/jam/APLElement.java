package at.pririvan.aaa.agent.jam;

import java.io.Serializable;

/**
 * SKELETON
 */
class APLElement implements Serializable {

    Goal getFromGoal() { throw new UnsupportedOperationException(); }

    Plan getPlan() { throw new UnsupportedOperationException(); }
}
