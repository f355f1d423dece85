package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * The characteristics and behaviour of a value of type
 * <code>long</code>.
 *
 */
public class ValueLong extends Value implements Serializable {


    /* * * *   C L A S S   V A R I A B L E S   * * * * * * * * * * * * * * * */


    /*
     * The value of this type.
     */
    private long value = 0L;


    /* * * *   C O N S T R U C T O R S   * * * * * * * * * * * * * * * * * * */


    /**
     * Constructor from a <code>long</code> value.
     *
     * @param i the long value for this type.
     */
    ValueLong(long i) {
        // Any long is accepted as is; no range check is made.
        value = i;
    }


    /**
     * Constructor from an <code>int</code> value.
     *
     * @param i the int value for this type.
     */
    ValueLong(int i) {
        // The int widens to long without loss, so ValueLong(5) and ValueLong(5L) hold the same
        // value.
        value = i;
    }


    /* * * *   I N T E R N A L   P R O C E S S   M E T H O D S   * * * * * * */


    /**
     * Returns a copy of this value.
     *
     * @return a copy of this value.
     */
    Value copy() {
        // The copy is a new instance holding the same primitive, so later operations on either
        // never affect the other.
        return new ValueLong(value);
    }


    /**
     * Returns the truth of this value.
     *
     * @return the truth of this value.
     */
    public boolean isTrue() {
        // Zero is the only false value; negatives count as true, so -1 is true.
        return (value != 0L);
    }


    /**
     * Returns the long value of this value.
     *
     * @return the long value of this value.
     */
    public long getLong() {
        return value;
    }


    /**
     * Returns the real value of this value.
     *
     * @return the real value of this value.
     */
    public double getReal() {
        // Longs beyond 2^53 in magnitude lose precision here: 9007199254740993 becomes
        // 9007199254740992.0.
        return (double) value;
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
        // A new Long is boxed on every call, so two calls return equal but distinct objects.
        // Identity comparison of the results never matches.
        return new Long(value);
    }


    /**
     * Returns the string representation of this value.
     *
     * @return the string representation of this value.
     */
    public String toString() {
        // Plain decimal form without grouping or locale, e.g. -1234 gives "-1234", unlike
        // ValueReal, which formats through NumberFormat.
        return Long.toString(value);
    }


    /* * * *   U N A R Y   O P E R A T O R   M E T H O D S   * * * * * * * * */


    /**
     * Negates this value.
     *
     * @return the negated value.
     */
    public Value neg() {
        // Negating Long.MIN_VALUE overflows back to Long.MIN_VALUE, since two's complement has no
        // positive counterpart for it.
        return new ValueLong(-value);
    }


    /* * * *   M A T H E M A T I C   O P E R A T O R   M E T H O D S   * * * */


    /**
     * Adds a value to this value.
     *
     * @param v The other value.
     * @return the sum of this plus v.
     */
    public Value add(Value v) {
        // Each cast picks the matching private overload at compile time; without the cast the call
        // would bind to the Value fallback. ValueString is handled only for addition, where it
        // concatenates.
        if (v instanceof ValueLong)
            return internalAdd((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalAdd((ValueReal)v);
        else if (v instanceof ValueString)
            return internalAdd((ValueString)v);
        // Operands of any other type, ValueObject included, reach the fallback, which returns this
        // instance unchanged.
        return internalAdd(v);
    }


    /**
     * Subtracts a value from this value.
     *
     * @param v The other value.
     * @return the difference of this minus v.
     */
    public Value sub(Value v) {
        // Strings are not handled for subtraction, so 5 - "a" yields this value.
        if (v instanceof ValueLong)
            return internalSub((ValueLong)v);
        else if (v instanceof ValueReal)
            return internalSub((ValueReal)v);
        return internalSub(v);
    }


    /**
     * Multiplies a value by this value.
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
        // A long divisor gives integer division and a real divisor gives floating-point division;
        // see the overloads below.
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
        // Only numeric operands are ordered. Any other type makes lt, gt, le and ge all false, so
        // against a string neither lt nor ge holds.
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
        // A ValueObject is compared by truth rather than magnitude, and a ValueString reaches the
        // fallback and is never equal.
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
        // Mirrors eq, but a non-numeric, non-object operand gives false here too, so eq and ne can
        // both be false.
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
        // The fallback returns this same instance, not a copy, so the result and the receiver are
        // one object.
        return this;
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other long value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueLong v) {
        // Long addition wraps on overflow without error: Long.MAX_VALUE + 1 gives Long.MIN_VALUE.
        return newValue(value + v.getLong());
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other real value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueReal v) {
        // The long is widened to double first, so the result is a real: 3 + 2.5 gives 5.5.
        return newValue(value + v.getReal());
    }


    /*
     * Adds a value to this value.
     *
     * @param v The other String value.
     * @return the sum of this plus v.
     */
    private Value internalAdd(ValueString v) {
        // This is string concatenation, not arithmetic: 12 + "ab" gives "12ab", and 12 + "3" gives
        // "123".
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
        // Subtraction wraps like addition: Long.MIN_VALUE - 1 gives Long.MAX_VALUE.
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
        // Multiplication wraps silently on overflow: 2^32 * 2^32 gives 0.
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
        // Integer division truncates toward zero: 7 / 2 gives 3 and -7 / 2 gives -3. A zero
        // divisor throws ArithmeticException.
        return newValue(value / v.getLong());
    }


    /*
     * Divides this value by a value.
     *
     * @param v The other real value.
     * @return the quotiant of this divided by v.
     */
    private Value internalDiv(ValueReal v) {
        // Floating-point division never throws: 7 / 2.0 gives 3.5, 1 / 0.0 gives Infinity and 0 /
        // 0.0 gives NaN.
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
        // The remainder takes the sign of the dividend: -7 % 3 gives -1 and 7 % -3 gives 1. A zero
        // divisor throws ArithmeticException.
        return newValue(value % v.getLong());
    }


    /*
     * The modulus function for this value and a given value.
     *
     * @param v The other real value.
     * @return the modulus of this value compared to v.
     */
    private Value internalMod(ValueReal v) {
        // Floating-point remainder: 7 % 2.5 gives 2.0, and a zero divisor gives NaN instead of
        // throwing.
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
        // Comparisons with unsupported types are false in every direction and form no ordering.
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
        // The long is widened to double before comparing, so values above 2^53 may tie with a
        // nearby real. Any comparison with NaN is false.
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
        // Equality after widening: 3 equals 3.0, and 9007199254740993 equals 9007199254740992.0.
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
        // Only truth is compared: 0 equals a ValueObject holding null, and any nonzero long equals
        // any non-null object.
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
        // Like the eq fallback this is false, so for such operands neither eq nor ne holds.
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
        // Against NaN this is always true, since NaN is unequal to every number.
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
