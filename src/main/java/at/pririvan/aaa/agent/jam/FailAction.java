/*
 * A plan action that fails for any binding or goal, and prints and names itself as FAIL.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

import java.io.Serializable;

class FailAction extends AbstractAction implements Serializable {


	public boolean isExecutableAction() {return true;}

	public Action.Result execute(Binding b, Goal currentGoal) {
		return Action.Result.FAILED;
	}

	public String formattedString(Binding b) {
		return "FAIL:\n";
	}

	public String getName() {
		return "FAIL";
	}
}
