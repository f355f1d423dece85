package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * The characteristics and behaviour of a value of type
 * <code>Object</code>.
 *
 */
public class ValueObject extends Value implements Serializable {


    /* * * *   C L A S S   V A R I A B L E S   * * * * * * * * * * * * * * * */


    /*
     * The value of this type.
     */
    private Object value = null;


    /* * * *   C O N S T R U C T O R S   * * * * * * * * * * * * * * * * * * */


    /**
     * Constructor from an object value.
     *
     * @param o object value for this type.
     */
    ValueObject(Object o) {
        // Null is allowed and is the false value of this type. The reference is stored, not
        // copied.
        value = o;
    }


    /* * * *   I N T E R N A L   P R O C E S S   M E T H O D S   * * * * * * */


    /**
     * Returns a copy of this value.
     *
     * @return a copy of this value.
     */
    Value copy() {
        // The copy wraps the same referent, so changes to a mutable referent show through both
        // wrappers.
        return new ValueObject(value);
    }


    /**
     * Returns the truth of this value.
     *
     * @return the truth of this value.
     */
    public boolean isTrue() {
        // Truth means non-null only, so a wrapped empty string or wrapped zero still counts as
        // true.
        return value != null;
    }


    /**
     * Returns the long value of this value.
     *
     * @return the long value of this value.
     */
    public long getLong() {
        // Any wrapped object reads as 0 here, whatever it holds; getReal does the same.
        return 0L;
    }


    /**
     * Returns the real value of this value.
     *
     * @return the real value of this value.
     */
    public double getReal() {
        return 0.0;
    }


    /**
     * Returns the String value of this value.
     *
     * @return the String value of this value.
     */
    public String getString() {
        return toString();
    }


    /**
     * Returns the object value of this value.
     *
     * @return the object value of this value.
     */
    public Object getObject() {
        return value;
    }


    /**
     * Returns the string representation of this value.
     *
     * @return the string representation of this value.
     */
    public String toString() {
        // Null renders as the text "null" rather than throwing.
        return (value == null) ? "null" : value.toString();
    }


    /* * * *   U N A R Y   O P E R A T O R   M E T H O D S   * * * * * * * * */


    /**
     * Negates this value.
     *
     * @return a copy of this value.
     */
    public Value neg() {
        // Objects have no negation, so a fresh wrapper around the same referent is returned.
        return copy();
    }


    /* * * *   M A T H E M A T I C   O P E R A T O R   M E T H O D S   * * * */


    /**
     * Adds a value to this value.
     *
     * @param v The other value.
     * @return the other value v.
     */
    public Value add(Value v) {
        // The result is the other operand itself, not a copy: obj + 5 gives that ValueLong 5, and
        // obj + obj2 gives obj2. Subtraction, multiplication, division and modulus below behave
        // the same way.
        return v;
    }


    /**
     * Subtracts a value from this value.
     *
     * @param v The other value.
     * @return the other value v.
     */
    public Value sub(Value v) {
        return v;
    }


    /**
     * Multiplies a value with this value.
     *
     * @param v The other value.
     * @return the other value v.
     */
    public Value mul(Value v) {
        return v;
    }


    /**
     * Divides this value by a value.
     *
     * @param v The other value.
     * @return the other value v.
     */
    public Value div(Value v) {
        return v;
    }


    /**
     * The modulus function for this value and a given value.
     *
     * @param v The other value.
     * @return the other value v.
     */
    public Value mod(Value v) {
        return v;
    }


    /* * * *   C O M P A R I S I O N   O P E R A T O R   M E T H O D S   * * * */


    /**
     * Logically negates the value.
     *
     * @return false, if this value is true, true otherwise.
     */
    public boolean not() {
        return !isTrue();
    }


    /**
     * Compares the values for being less than comparison.
     *
     * @param v The other value.
     * @return always false.
     */
    public boolean lt(Value v) {
        // Objects have no order, so every ordering comparison is false in either direction.
        return false;
    }


    /**
     * Compares the values for being greater than comparison.
     *
     * @param v The other value.
     * @return always false.
     */
    public boolean gt(Value v) {
        return false;
    }


    /**
     * Compares the values for being less than or equal to comparison.
     *
     * @param v The other value.
     * @return always false.
     */
    public boolean le(Value v) {
        return false;
    }


    /**
     * Compares the values for being greater than or equal to comparison.
     *
     * @param v The other value.
     * @return always false.
     */
    public boolean ge(Value v) {
        return false;
    }


    /**
     * Compares the values for equality.
     *
     * @param v The other value.
     * @return true, if this value is equal to v,
     *      false otherwise.
     */
    public boolean eq(Value v) {
        // Numbers are compared by truth and objects by identity. Strings reach the fallback and
        // are never equal.
        if (v instanceof ValueLong)
            return internalEq((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalEq((ValueReal)v);
        else if (v instanceof ValueObject)
            return internalEq((ValueObject)v);
        return internalEq(v);
    }


    /**
     * Compares the values for non-equality.
     *
     * @param v The other value.
     * @return true, if this value is not equal to v,
     *      false otherwise.
     */
    public boolean ne(Value v) {
        if (v instanceof ValueLong)
            return internalNe((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalNe((ValueReal)v);
        else if (v instanceof ValueObject)
            return internalNe((ValueObject)v);
        return internalNe(v);
    }


    /* * * *   I N T E R N A L   O P E R A T O R   M E T H O D S   * * * * */


    /*
     * Compares a value for being equal to this value.
     *
     * @param v The other value.
     * @return always false.
     */
    private boolean internalEq(Value v) {
        return false;
    }


    /*
     * Compares a long value for being equal to this value.
     *
     * @param v The other long value.
     * @return true, if both values have the same truth,
     *      false otherwise.
     */
    private boolean internalEq(ValueLong v) {
        return isTrue() == v.isTrue();
    }

    
    /*
     * Compares a real value for being equal to this value.
     *
     * @param v The other real value.
     * @return true, if both values have the same truth,
     *      false otherwise.
     */
    private boolean internalEq(ValueReal v) {
        return isTrue() == v.isTrue();
    }


    /*
     * Compares an object value for being equal to this value.
     *
     * @param v The other object value.
     * @return true, if both refer to the same object,
     *      false otherwise.
     */
    private boolean internalEq(ValueObject v) {
        // Reference identity, not equals(): two wrappers around distinct but equal strings differ,
        // while two nulls are equal.
        return value == v.getObject();
    }


    /*
     * Compares a value for not being equal to this value.
     *
     * @param v The other value.
     * @return always false.
     */
    private boolean internalNe(Value v) {
        // For strings and other unhandled types both eq and ne are false.
        return false;
    }


    /*
     * Compares a long value for not being equal to this value.
     *
     * @param v The other long value.
     * @return true, if the values differ in truth,
     *      false otherwise.
     */
    private boolean internalNe(ValueLong v) {
        return isTrue() != v.isTrue();
    }


    /*
     * Compares a real value for not being equal to this value.
     *
     * @param v The other real value.
     * @return true, if the values differ in truth,
     *      false otherwise.
     */
    private boolean internalNe(ValueReal v) {
        return isTrue() != v.isTrue();
    }


    /*
     * Compares an object value for not being equal to this value.
     *
     * @param v The other object value.
     * @return true, if they refer to different objects,
     *      false otherwise.
     */
    private boolean internalNe(ValueObject v) {
        return value != v.getObject();
    }


}
