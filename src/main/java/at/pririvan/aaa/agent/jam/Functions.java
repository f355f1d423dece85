/*
 * The contract for running a named function on argument expressions, under a binding and the
 * current goal, and returning its Value.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.Serializable;

public interface Functions extends Serializable {
	Value execute(String function, ExpList args, Binding b, Goal currentGoal);
}
