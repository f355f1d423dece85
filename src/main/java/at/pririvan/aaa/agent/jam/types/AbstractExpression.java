package at.pririvan.aaa.agent.jam.types;

/**
 * Base of variables, values and function calls.
 */
public abstract class AbstractExpression implements Expression {
}
