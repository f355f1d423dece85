package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * Base of all values of the plan language. A value is a constant expression: it evaluates to itself.
 * The operators are implemented by the concrete value types {@link ValueLong}, {@link ValueReal},
 * {@link ValueString} and {@link ValueObject}, which only the factories below create.
 *
 */
public abstract class Value extends AbstractExpression implements Serializable {


    /* * * *   C L A S S   V A R I A B L E S   * * * * * * * * * * * * * * * */


    /**
     * The value true (the long 1).
     */
    public static final Value TRUE = new ValueLong(1L);

    /**
     * The value false (the long 0).
     */
    public static final Value FALSE = new ValueLong(0L);

    /**
     * The "no value" result: of an unbound variable, and of a function that does not know its name.
     * It is recognised by identity; as an object value holding null it is false.
     */
    public static final Value UNDEFINED = new ValueObject(null);


    /* * * *   F A C T O R Y   M E T H O D S   * * * * * * * * * * * * * * * */


    /**
     * Creates a value of type long.
     *
     * @param pValue the long.
     * @return the new value.
     */
    public static Value newValue(long pValue) {
        return new ValueLong(pValue);
    }


    /**
     * Creates a value of type real.
     *
     * @param pValue the double.
     * @return the new value.
     */
    public static Value newValue(double pValue) {
        return new ValueReal(pValue);
    }


    /**
     * Creates a value of type string.
     *
     * @param pValue the string.
     * @return the new value.
     */
    public static Value newValue(String pValue) {
        return new ValueString(pValue);
    }


    /**
     * Creates a value that wraps an object.
     *
     * @param pValue the object.
     * @return the new value.
     */
    public static Value newValue(Object pValue) {
        return new ValueObject(pValue);
    }


    /* * * *   E X P R E S S I O N   M E T H O D S   * * * * * * * * * * * * */


    /**
     * A value is a constant: it evaluates to itself under any binding.
     *
     * @param b The binding (unused).
     * @return this value.
     */
    public Value eval(Binding b) {
        return this;
    }


    /**
     * Gets a detailed string representation of this value.
     *
     * @param b The binding (unused).
     * @return the string representation of this value.
     */
    public String verboseString(Binding b) {
        return toString();
    }


    /**
     * Gets this value in plan syntax: strings in double quotes, everything else as is.
     *
     * @param b The binding (unused).
     * @return the formatted value.
     */
    public String formattedString(Binding b) {
        return (this instanceof ValueString) ? "\"" + getString() + "\"" : toString();
    }


    /* * * *   A B S T R A C T   M E T H O D S   * * * * * * * * * * * * * * */


    abstract Value copy();

    public abstract boolean isTrue();

    public abstract long getLong();

    public abstract double getReal();

    public abstract String getString();

    public abstract Object getObject();

    public abstract Value neg();

    public abstract Value add(Value v);

    public abstract Value sub(Value v);

    public abstract Value mul(Value v);

    public abstract Value div(Value v);

    public abstract Value mod(Value v);

    public abstract boolean not();

    public abstract boolean lt(Value v);

    public abstract boolean gt(Value v);

    public abstract boolean le(Value v);

    public abstract boolean ge(Value v);

    public abstract boolean eq(Value v);

    public abstract boolean ne(Value v);
}
