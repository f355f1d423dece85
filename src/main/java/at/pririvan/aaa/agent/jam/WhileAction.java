package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.Expression;

/**
 * WHILE : TEST expression { body }; tests again after each run of its body and ends when the test
 * is false.
 */
class WhileAction extends TestBodyAction {

    WhileAction(Expression pTest, DList<Action> pBody) {
        super("WHILE", pTest, pBody);
    }
}
