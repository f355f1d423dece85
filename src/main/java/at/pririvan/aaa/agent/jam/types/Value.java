package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * SKELETON
 */
public abstract class Value extends AbstractExpression implements Serializable {

    public static final Value TRUE = null;
    public static final Value FALSE = null;
    public static final Value UNDEFINED = null;

    public static Value newValue(long v) { throw new UnsupportedOperationException(); }

    public static Value newValue(double v) { throw new UnsupportedOperationException(); }

    public static Value newValue(String s) { throw new UnsupportedOperationException(); }

    public static Value newValue(Object o) { throw new UnsupportedOperationException(); }

    public Value eval(Binding b) { return this; }

    public String verboseString(Binding b) { throw new UnsupportedOperationException(); }

    public String formattedString(Binding b) { throw new UnsupportedOperationException(); }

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
