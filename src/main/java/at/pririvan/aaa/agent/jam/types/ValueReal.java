package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * The characteristics and behaviour of a value of type
 * <code>double</code>.
 *
 */
public class ValueReal extends Value implements Serializable {


    /* * * *   C L A S S   V A R I A B L E S   * * * * * * * * * * * * * * * */


    /*
     * Format used for the string representation.
     */
    private static final NumberFormat NF = NumberFormat.getNumberInstance();

    /*
     * The value of this type.
     */
    private double value = 0.0;


    /* * * *   C O N S T R U C T O R S   * * * * * * * * * * * * * * * * * * */


    /**
     * Constructor from a <code>double</code> value.
     *
     * @param d the double value for this type.
     */
    ValueReal(double d) {
        value = d;
    }


    /**
     * Constructor from a <code>float</code> value.
     *
     * @param f the float value for this type.
     */
    ValueReal(float f) {
        // Float widens exactly to double but keeps float rounding: 0.1f becomes
        // 0.10000000149011612.
        value = f;
    }


    /* * * *   I N T E R N A L   P R O C E S S   M E T H O D S   * * * * * * */


    /**
     * Returns a copy of this value.
     *
     * @return a copy of this value.
     */
    Value copy() {
        // The copy is a new instance, so later operations on either never affect the other.
        return new ValueReal(value);
    }


    /**
     * Returns the truth of this value.
     *
     * @return the truth of this value.
     */
    public boolean isTrue() {
        // Both 0.0 and -0.0 are false, since -0.0 compares equal to 0.0. NaN is true because NaN
        // differs from every value.
        return (value != 0.0);
    }


    /**
     * Returns the long value of this value.
     *
     * @return the long value of this value.
     */
    public long getLong() {
        // The cast truncates toward zero and saturates: 3.9 gives 3, -3.9 gives -3, NaN gives 0
        // and 1e30 gives Long.MAX_VALUE.
        return (long)value;
    }


    /**
     * Returns the real value of this value.
     *
     * @return the real value of this value.
     */
    public double getReal() {
        return value;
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
        // A new Double is created on every call, so the results are equal but never the same
        // object.
        return new Double(value);
    }


    /**
     * Returns the string representation of this value.
     *
     * @return the string representation of this value.
     */
    public String toString() {
        // Formatting follows the default locale read when the class loaded, with grouping and at
        // most three fraction digits: 1234.5678 shows as "1,234.568" in an English locale, and
        // 0.0001 as "0".
        return NF.format(value);
    }


    /* * * *   U N A R Y   O P E R A T O R   M E T H O D S   * * * * * * * * */


    /**
     * Negates this value.
     *
     * @return the negated value.
     */
    public Value neg() {
        // Negating 0.0 gives -0.0, which is still false.
        return new ValueReal(-value);
    }


    /* * * *   M A T H E M A T I C   O P E R A T O R   M E T H O D S   * * * */


    /**
     * Adds a value to this value.
     *
     * @param v The other value.
     * @return the sum of this plus v.
     */
    public Value add(Value v) {
        // The casts pick the private overloads at compile time. A ValueString operand is
        // concatenated, and any other type falls through to the fallback, which returns this.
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
     * @return the difference of this minus v.
     */
    public Value sub(Value v) {
        // Strings and objects are not handled for subtraction and leave this value as the result.
        if (v instanceof ValueLong)
            return internalSub((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalSub((ValueReal)v);
        return internalSub(v);
    }


    /**
     * Multiplies a value with this value.
     *
     * @param v The other value.
     * @return the product of this times v.
     */
    public Value mul(Value v) {
        if (v instanceof ValueLong)
            return internalMul((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalMul((ValueReal)v);
        return internalMul(v);
    }


    /**
     * Divides this value by a value.
     *
     * @param v The other value.
     * @return the quotiant of this divided by v.
     */
    public Value div(Value v) {
        if (v instanceof ValueLong)
            return internalDiv((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalDiv((ValueReal)v);
        return internalDiv(v);
    }


    /**
     * The modulus function for this value and a given value.
     *
     * @param v The other value.
     * @return the modulus of this value compared to v.
     */
    public Value mod(Value v) {
        if (v instanceof ValueLong)
            return internalMod((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalMod((ValueReal)v);
        return internalMod(v);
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
     * @return true, if this value is numerically less than v,
     *      false otherwise.
     */
    public boolean lt(Value v) {
        // Only numeric operands are ordered; any other type makes all four ordering operators
        // false.
        if (v instanceof ValueLong)
            return internalLt((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalLt((ValueReal)v);
        return internalLt(v);
    }


    /**
     * Compares the values for being greater than comparison.
     *
     * @param v The other value.
     * @return true, if this value is numerically greater than v,
     *      false otherwise.
     */
    public boolean gt(Value v) {
        if (v instanceof ValueLong)
            return internalGt((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalGt((ValueReal)v);
        return internalGt(v);
    }


    /**
     * Compares the values for being less than or equal to comparison.
     *
     * @param v The other value.
     * @return true, if this value is numerically less than or equal to v,
     *      false otherwise.
     */
    public boolean le(Value v) {
        if (v instanceof ValueLong)
            return internalLe((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalLe((ValueReal)v);
        return internalLe(v);
    }


    /**
     * Compares the values for being greater than or equal to comparison.
     *
     * @param v The other value.
     * @return true, if this value is numerically greater than or equal to v,
     *      false otherwise.
     */
    public boolean ge(Value v) {
        if (v instanceof ValueLong)
            return internalGe((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalGe((ValueReal)v);
        return internalGe(v);
    }


    /**
     * Compares the values for equality.
     *
     * @param v The other value.
     * @return true, if this value is numerically equal to v,
     *      false otherwise.
     */
    public boolean eq(Value v) {
        // A ValueObject operand is compared by truth, and strings fall through and are never
        // equal.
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
     * @return true, if this value is numerically not equal to v,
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
     * Adds a value to this value.
     *
     * @param v The other value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(Value v) {
        // The fallback returns this same instance, not a copy.
        return this;
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other long value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueLong v) {
        // The long is widened to double, so the sum is a real even when both values are whole: 2 +
        // 3.0 gives 5.0.
        return newValue(v.getLong() + value);
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other real value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueReal v) {
        return newValue(v.getReal() + value);
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other String value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueString v) {
        // Concatenation uses Java's own double text, not the NumberFormat form of toString: 1234.5
        // + "x" gives "1234.5x", and 0.0001 + "x" gives "1.0E-4x".
        return newValue(value + v.getString());
    }


    /*
     * Subtracts a value from this value.
     *
     * @param v The other value.
     * @return the difference of this minus v.
     */
    private Value internalSub(Value v) {
        return this;
    }


    /*
     * Subtracts a value from this value.
     *
     * @param v The other long value.
     * @return the difference of this minus v.
     */
    private Value internalSub(ValueLong v) {
        // The long operand is widened to double: 7.5 - 2 gives 5.5.
        return newValue(value - v.getLong());
    }


    /*
     * Subtracts a value from this value.
     *
     * @param v The other real value.
     * @return the difference of this minus v.
     */
    private Value internalSub(ValueReal v) {
        return newValue(value - v.getReal());
    }


    /*
     * Multiplies a value with this value.
     *
     * @param v The other value.
     * @return the product of this and v.
     */
    private Value internalMul(Value v) {
        return this;
    }


    /*
     * Multiplies a value with this value.
     *
     * @param v The other long value.
     * @return the product of this and v.
     */
    private Value internalMul(ValueLong v) {
        // Overflow does not wrap; past Double.MAX_VALUE the result becomes Infinity.
        return newValue(value * v.getLong());
    }


    /*
     * Multiplies a value with this value.
     *
     * @param v The other real value.
     * @return the product of this and v.
     */
    private Value internalMul(ValueReal v) {
        return newValue(value * v.getReal());
    }


    /*
     * Divides this value by a value.
     *
     * @param v The other value.
     * @return the quotiant of this divided by v.
     */
    private Value internalDiv(Value v) {
        return this;
    }


    /*
     * Divides this value by a value.
     *
     * @param v The other long value.
     * @return the quotiant of this divided by v.
     */
    private Value internalDiv(ValueLong v) {
        // A zero long divisor widens to 0.0, so this gives Infinity, -Infinity or NaN rather than
        // throwing: 1.5 / 0 gives Infinity.
        return newValue(value / v.getLong());
    }


    /*
     * Divides this value by a value.
     *
     * @param v The other real value.
     * @return the quotiant of this divided by v.
     */
    private Value internalDiv(ValueReal v) {
        // Division by 0.0 never throws: 0.0 / 0.0 gives NaN.
        return newValue(value / v.getReal());
    }


    /*
     * The modulus function for this value and a given value.
     *
     * @param v The other value.
     * @return the modulus of this value compared to v.
     */
    private Value internalMod(Value v) {
        return this;
    }


    /*
     * The modulus function for this value and a given value.
     *
     * @param v The other long value.
     * @return the modulus of this value compared to v.
     */
    private Value internalMod(ValueLong v) {
        // Floating-point remainder with the dividend's sign: 7.5 % 2 gives 1.5 and -7.5 % 2 gives
        // -1.5. A zero divisor gives NaN.
        return newValue(value % v.getLong());
    }


    /*
     * The modulus function for this value and a given value.
     *
     * @param v The other real value.
     * @return the modulus of this value compared to v.
     */
    private Value internalMod(ValueReal v) {
        return newValue(value % v.getReal());
    }


    /*
     * Compares a value for being less than this value.
     *
     * @param v The other value.
     * @return true, if this value is numerically less than v,
     *      false otherwise.
     */
    private boolean internalLt(Value v) {
        // Unsupported operands are false in every direction, so lt and ge can both be false.
        return false;
    }


    /*
     * Compares a long value for being less than this value.
     *
     * @param v The other long value.
     * @return true, if this value is numerically less than v,
     *      false otherwise.
     */
    private boolean internalLt(ValueLong v) {
        // If either side is NaN, every ordering comparison is false.
        return value < v.getLong();
    }


    /*
     * Compares a real value for being less than this value.
     *
     * @param v The other real value.
     * @return true, if this value is numerically less than v,
     *      false otherwise.
     */
    private boolean internalLt(ValueReal v) {
        return value < v.getReal();
    }


    /*
     * Compares a value for being less than or equal to this value.
     *
     * @param v The other value.
     * @return true, if this value is numerically less than or equal to v,
     *      false otherwise.
     */
    private boolean internalLe(Value v) {
        return false;
    }


    /*
     * Compares a long value for being less than or equal to this value.
     *
     * @param v The other long value.
     * @return true, if this value is numerically less than or equal to v,
     *      false otherwise.
     */
    private boolean internalLe(ValueLong v) {
        return value <= v.getLong();
    }


    /*
     * Compares a real value for being less than or equal to this value.
     *
     * @param v The other real value.
     * @return true, if this value is numerically less than or equal to v,
     *      false otherwise.
     */
    private boolean internalLe(ValueReal v) {
        return value <= v.getReal();
    }


    /*
     * Compares a value for being greater than this value.
     *
     * @param v The other value.
     * @return true, if this value is numerically greater than v,
     *      false otherwise.
     */
    private boolean internalGt(Value v) {
        return false;
    }


    /*
     * Compares a long value for being greater than this value.
     *
     * @param v The other long value.
     * @return true, if this value is numerically greater than v,
     *      false otherwise.
     */
    private boolean internalGt(ValueLong v) {
        return value > v.getLong();
    }


    /*
     * Compares a real value for being greater than this value.
     *
     * @param v The other real value.
     * @return true, if this value is numerically greater than v,
     *      false otherwise.
     */
    private boolean internalGt(ValueReal v) {
        return value > v.getReal();
    }


    /*
     * Compares a value for being greater than or equal to this value.
     *
     * @param v The other value.
     * @return true, if this value is numerically greater than or equal to v,
     *      false otherwise.
     */
    private boolean internalGe(Value v) {
        return false;
    }


    /*
     * Compares a long value for being greater than or equal to this value.
     *
     * @param v The other long value.
     * @return true, if this value is numerically greater than or equal to v,
     *      false otherwise.
     */
    private boolean internalGe(ValueLong v) {
        return value >= v.getLong();
    }


    /*
     * Compares a real value for being greater than or equal to this value.
     *
     * @param v The other real value.
     * @return true, if this value is numerically greater than or equal to v,
     *      false otherwise.
     */
    private boolean internalGe(ValueReal v) {
        return value >= v.getReal();
    }


    /*
     * Compares a value for being equal to this value.
     *
     * @param v The other value.
     * @return true, if this value is numerically equal to v,
     *      false otherwise.
     */
    private boolean internalEq(Value v) {
        return false;
    }


    /*
     * Compares a long value for being equal to this value.
     *
     * @param v The other long value.
     * @return true, if this value is numerically equal to v,
     *      false otherwise.
     */
    private boolean internalEq(ValueLong v) {
        // The long is widened first, so 3.0 equals 3 but 0.5 equals no long. Large longs can match
        // a rounded double.
        return value == v.getLong();
    }


    /*
     * Compares a real value for being equal to this value.
     *
     * @param v The other real value.
     * @return true, if this value is numerically equal to v,
     *      false otherwise.
     */
    private boolean internalEq(ValueReal v) {
        // Plain == applies: NaN never equals itself, and 0.0 equals -0.0.
        return value == v.getReal();
    }


    /*
     * Compares an object value for being equal to this value.
     *
     * @param v The other object value.
     * @return true, if both values have the same truth,
     *      false otherwise.
     */
    private boolean internalEq(ValueObject v) {
        // Only truth matters: 0.0 equals a ValueObject holding null, and 2.5 equals any non-null
        // object.
        return isTrue() == v.isTrue();
    }


    /*
     * Compares a value for not being equal to this value.
     *
     * @param v The other value.
     * @return true, if this value is numerically not equal to v,
     *      false otherwise.
     */
    private boolean internalNe(Value v) {
        // As in eq, unhandled operands give false, so neither eq nor ne holds for them.
        return false;
    }


    /*
     * Compares a long value for not being equal to this value.
     *
     * @param v The other long value.
     * @return true, if this value is numerically not equal to v,
     *      false otherwise.
     */
    private boolean internalNe(ValueLong v) {
        return value != v.getLong();
    }


    /*
     * Compares a real value for not being equal to this value.
     *
     * @param v The other real value.
     * @return true, if this value is numerically not equal to v,
     *      false otherwise.
     */
    private boolean internalNe(ValueReal v) {
        // NaN is unequal to everything, itself included, so this is true whenever either side is
        // NaN.
        return value != v.getReal();
    }


    /*
     * Compares an object value for not being equal to this value.
     *
     * @param v The other object value.
     * @return true, if the values differ in truth,
     *      false otherwise.
     */
    private boolean internalNe(ValueObject v) {
        return isTrue() != v.isTrue();
    }


}
