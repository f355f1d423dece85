package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * A variable with a name.  This is simply a pointer to a
 * variable value that is resolved by a binding.
 *
 */
public class Variable extends AbstractExpression implements Serializable {


    /* * * *   C L A S S   V A R I A B L E S   * * * * * * * * * * * * * * * */

    /*
     * A symbol map.
     */
    private final SymbolMap symbolMap;


    /*
     * The name of this variable.
     */
    private final String name;


    /* * * *   C O N S T R U C T O R S   * * * * * * * * * * * * * * * * * * */


    /**
     * Creates a Variable object with a name and a specified
     * SymbolMap.
     *
     * @param pSymbolMap The SymbolMap for this variable.
     * @param pName The name of the variable.
     */
    Variable(SymbolMap pSymbolMap, String pName) {
        symbolMap = pSymbolMap;
        name = pName;
    }


    /* * * *   C L A S S   M E T H O D S   * * * * * * * * * * * * * * * * * */


    /**
     * Gets the name property.
     *
     * @return the name.
     */
    public final String getName() {
        return name;
    }


    /**
     * Gets the value of this expression in a given binding.
     *
     * @param b The binding.
     * @return the value, or undefined if there is no binding.
     */
    public final Value eval(Binding b) {
        // With no binding the result is Value.UNDEFINED rather than a NullPointerException.
        // Otherwise the binding resolves this variable.
        return (b == null) ? Value.UNDEFINED : b.getValue(this);
    }


    /**
     * Gets a detailed string representation of this
     * Variable as bound in a given binding.
     *
     * @param b The binding.
     * @return a string representation.
     */
    public final String verboseString(Binding b) {
        // The same binding is passed on, so nested values render against it too. A null binding
        // renders the undefined value.
        return eval(b).verboseString(b);
    }


    /**
     * Gets a formatted string representation of this
     * Variable as bound in a given binding.
     *
     * @param b The binding.
     * @return a string representation.
     */
    public final String formattedString(Binding b) {
        return eval(b).formattedString(b);
    }


}
