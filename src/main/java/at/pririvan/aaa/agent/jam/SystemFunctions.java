package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

/**
 * SKELETON. The operators of the plan language.
 */
class SystemFunctions implements Functions {

    public Value execute(String function, ExpList args, Binding b, Goal currentGoal) { throw new UnsupportedOperationException(); }
}
