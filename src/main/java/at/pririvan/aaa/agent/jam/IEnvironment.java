package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Value;

import java.util.List;

/**
 * Supplies an agent's perceptions and takes its action requests.
 */
public interface IEnvironment {

    /**
     * The changes since the agent's last call; null or empty when there are none.
     */
    WorldModelTableEvent[] getPerceptionsOf(String agentName);

    /**
     * Asks the environment to perform the action; false means refused.
     */
    boolean requestAction(String actor, String actionName, List<Value> arguments);
}
