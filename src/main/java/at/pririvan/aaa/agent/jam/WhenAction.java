package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * WHEN : TEST expression { body }; runs its body once if the test is true, else skips it.
 */
class WhenAction extends TestBodyAction {

    WhenAction(Expression pTest, DList<Action> pBody) {
        super("WHEN", pTest, pBody);
    }
}
