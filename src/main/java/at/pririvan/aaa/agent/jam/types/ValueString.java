package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * The characteristics and behaviour of a value of type
 * <code>String</code>.
 *
 */
public class ValueString extends Value implements Serializable {


    /* * * *   C L A S S   V A R I A B L E S   * * * * * * * * * * * * * * * */


    /*
     * The value of this type.
     */
    private String value = null;


    /* * * *   C O N S T R U C T O R S   * * * * * * * * * * * * * * * * * * */


    /**
     * Constructor from a string.
     *
     * @param s String value for this type.
     */
    ValueString(String s) {
        // The string is stored as given. isTrue, the comparisons and equality dereference it, so a
        // null string makes those throw NullPointerException.
        value = s;
    }


    /* * * *   I N T E R N A L   P R O C E S S   M E T H O D S   * * * * * * */


    /**
     * Returns a copy of this value.
     *
     * @return a copy of this value.
     */
    Value copy() {
        return new ValueString(value);
    }


    /**
     * Returns the truth of this value.
     *
     * @return the truth of this value.
     */
    public boolean isTrue() {
        // Only the empty string is false. "0" and "false" are true, because only the length is
        // tested.
        return value.length() > 0;
    }


    /**
     * Returns the long value of this value.
     *
     * @return the long value of this value.
     */
    public long getLong() {
        // Strings are never parsed: "42" reads as 0 through both getLong and getReal.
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
        return value;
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
        return value;
    }


    /* * * *   U N A R Y   O P E R A T O R   M E T H O D S   * * * * * * * * */


    /**
     * Negates this value.
     *
     * @return a copy of this value.
     */
    public Value neg() {
        // Strings have no negation, so a new wrapper around the same string is returned.
        return copy();
    }


    /* * * *   M A T H E M A T I C   O P E R A T O R   M E T H O D S   * * * */


    /**
     * Adds a value to this value.
     *
     * @param v The other value.
     * @return the sum of this plus v.
     */
    public Value add(Value v) {
        // Every sum is a concatenation with this string on the left. Operands of any other type
        // fall back to this instance unchanged.
        if (v instanceof ValueLong)
            return internalAdd((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalAdd((ValueReal)v);
        else if (v instanceof ValueString)
            return internalAdd((ValueString)v);
        return internalAdd(v);
    }


    /**
     * Subtracts a value from this value.
     *
     * @param v The other value.
     * @return this value.
     */
    public Value sub(Value v) {
        // Subtraction, multiplication, division and modulus are not defined for strings. They
        // return this same instance, whatever v is.
        return this;
    }


    /**
     * Multiplies a value with this value.
     *
     * @param v The other value.
     * @return this value.
     */
    public Value mul(Value v) {
        return this;
    }


    /**
     * Divides this value by a value.
     *
     * @param v The other value.
     * @return this value.
     */
    public Value div(Value v) {
        return this;
    }


    /**
     * The modulus function for this value and a given value.
     *
     * @param v The other value.
     * @return this value.
     */
    public Value mod(Value v) {
        return this;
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
     * @return true, if this value is less than v,
     *      false otherwise.
     */
    public boolean lt(Value v) {
        // Only string operands are ordered; against a number every comparison is false.
        if (v instanceof ValueString)
            return internalLt((ValueString)v);
        return internalLt(v);
    }


    /**
     * Compares the values for being greater than comparison.
     *
     * @param v The other value.
     * @return true, if this value is greater than v,
     *      false otherwise.
     */
    public boolean gt(Value v) {
        if (v instanceof ValueString)
            return internalGt((ValueString)v);
        return internalGt(v);
    }


    /**
     * Compares the values for being less than or equal to comparison.
     *
     * @param v The other value.
     * @return true, if this value is less than or equal to v,
     *      false otherwise.
     */
    public boolean le(Value v) {
        if (v instanceof ValueString)
            return internalLe((ValueString)v);
        return internalLe(v);
    }


    /**
     * Compares the values for being greater than or equal to comparison.
     *
     * @param v The other value.
     * @return true, if this value is greater than or equal to v,
     *      false otherwise.
     */
    public boolean ge(Value v) {
        if (v instanceof ValueString)
            return internalGe((ValueString)v);
        return internalGe(v);
    }


    /**
     * Compares the values for equality.
     *
     * @param v The other value.
     * @return true, if this value is equal to v,
     *      false otherwise.
     */
    public boolean eq(Value v) {
        // Numbers never equal a string here, even when the text matches: "5" eq 5 is false, and so
        // is "5" ne 5.
        if (v instanceof ValueString)
            return internalEq((ValueString)v);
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
        if (v instanceof ValueString)
            return internalNe((ValueString)v);
        return internalNe(v);
    }


    /* * * *   I N T E R N A L   O P E R A T O R   M E T H O D S   * * * * */


    /*
     * Adds a value to this value.
     *
     * @param v The other value.
     * @return this value.
     */
    private Value internalAdd(Value v) {
        return this;
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other long value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueLong v) {
        // The long is appended in decimal: "ab" + 12 gives "ab12".
        return newValue(value + v.getLong());
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other real value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueReal v) {
        // The double is appended in Java's own text form, not through NumberFormat: "x" + 0.5
        // gives "x0.5" and "x" + 1e7 gives "x1.0E7".
        return newValue(value + v.getReal());
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other String value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueString v) {
        // Concatenation keeps receiver order: "ab" + "cd" gives "abcd".
        return newValue(value + v.getString());
    }


    /*
     * Compares a value for being less than this value.
     *
     * @param v The other value.
     * @return always false.
     */
    private boolean internalLt(Value v) {
        return false;
    }


    /*
     * Compares a string value for being less than this value.
     *
     * @param v The other string value.
     * @return true, if this value is less than v,
     *      false otherwise.
     */
    private boolean internalLt(ValueString v) {
        // compareTo orders by UTF-16 code units, not by locale: "Z" sorts before "a", and "10"
        // before "9".
        return value.compareTo(v.getString()) < 0;
    }


    /*
     * Compares a value for being less than or equal to this value.
     *
     * @param v The other value.
     * @return always false.
     */
    private boolean internalLe(Value v) {
        return false;
    }


    /*
     * Compares a string value for being less than or equal to this value.
     *
     * @param v The other string value.
     * @return true, if this value is less than or equal to v,
     *      false otherwise.
     */
    private boolean internalLe(ValueString v) {
        return value.compareTo(v.getString()) <= 0;
    }


    /*
     * Compares a value for being greater than this value.
     *
     * @param v The other value.
     * @return always false.
     */
    private boolean internalGt(Value v) {
        return false;
    }


    /*
     * Compares a string value for being greater than this value.
     *
     * @param v The other string value.
     * @return true, if this value is greater than v,
     *      false otherwise.
     */
    private boolean internalGt(ValueString v) {
        return value.compareTo(v.getString()) > 0;
    }


    /*
     * Compares a value for being greater than or equal to this value.
     *
     * @param v The other value.
     * @return always false.
     */
    private boolean internalGe(Value v) {
        return false;
    }


    /*
     * Compares a string value for being greater than or equal to this value.
     *
     * @param v The other string value.
     * @return true, if this value is greater than or equal to v,
     *      false otherwise.
     */
    private boolean internalGe(ValueString v) {
        return value.compareTo(v.getString()) >= 0;
    }


    /*
     * Compares a value for being equal to this value.
     *
     * @param v The other value.
     * @return always false.
     */
    public boolean internalEq(Value v) {
        return false;
    }


    /*
     * Compares a string value for being equal to this value.
     *
     * @param v The other string value.
     * @return true, if this value is equal to v,
     *      false otherwise.
     */
    public boolean internalEq(ValueString v) {
        // Equality is case-sensitive and by content: "A" does not equal "a".
        return value.equals(v.getString());
    }


    /*
     * Compares a value for not being equal to this value.
     *
     * @param v The other value.
     * @return always false.
     */
    public boolean internalNe(Value v) {
        return false;
    }


    /*
     * Compares a string value for not being equal to this value.
     *
     * @param v The other string value.
     * @return true, if this value is not equal to v,
     *      false otherwise.
     */
    public boolean internalNe(ValueString v) {
        return !value.equals(v.getString());
    }


}
