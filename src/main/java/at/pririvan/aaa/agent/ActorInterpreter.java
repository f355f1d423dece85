/*
 * An agent interpreter that is also its own IEnvironment: perception queries and action requests
 * go to the environment given at construction, always under this interpreter's name. assertName
 * adds a myNameIs fact holding that name.
 */
package at.pririvan.aaa.agent;

import at.pririvan.aaa.agent.jam.IEnvironment;
import at.pririvan.aaa.agent.jam.ParseException;
import at.pririvan.aaa.agent.jam.WorldModelTableEvent;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.IOException;
import java.util.List;

public class ActorInterpreter extends ModelInterpreter implements IEnvironment {
    private final IEnvironment environment;

    public ActorInterpreter(String name, String[] argv, IEnvironment env) throws ParseException, IOException {
        super(name, argv);
        assert env != null;
        this.environment = env;
    }

    /**
     * Assert initial knowledge that I know about my name.
     */
    public final void assertName() {
        simpleAssert("myNameIs", new String[]{getName()});
    }

    @Override
    public final WorldModelTableEvent[] getPerceptionsOf(String agentName) {
        // The caller must pass this interpreter's own name; with assertions disabled, any other
        // name is ignored and getName() is used.
        assert agentName.equals(getName());
        return environment.getPerceptionsOf(getName());
    }

    @Override
    public final boolean requestAction(String actor, String actionName, List<Value> arguments) {
        assert actor.equals(getName());
        return environment.requestAction(getName(), actionName, arguments);
    }

}
