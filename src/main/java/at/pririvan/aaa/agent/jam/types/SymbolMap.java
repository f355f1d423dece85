package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The table of the named variables of one scope (a plan, the observer, one GOALS or FACTS entry).
 * Each name stands for exactly one {@link Variable} of this map.
 *
 */
public class SymbolMap implements Serializable {

    /*
     * The variables by name.
     */
    private final Map<String, Variable> variables = new HashMap<String, Variable>();


    /**
     * Creates an empty variable table.
     */
    public SymbolMap() {
    }


    /**
     * Returns the variable of this map with the given name, creating it on first use.
     *
     * @param pName the variable name.
     * @return the variable.
     */
    public Variable getVariable(String pName) {
        Variable v = variables.get(pName);
        if (v == null) {
            v = new Variable(this, pName);
            variables.put(pName, v);
        }
        return v;
    }
}
