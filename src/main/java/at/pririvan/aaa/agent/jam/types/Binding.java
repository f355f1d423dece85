package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The values of the variables of one {@link SymbolMap}. A variable without a value is unbound and
 * evaluates to {@link Value#UNDEFINED}.
 *
 */
public class Binding implements Serializable {

    /*
     * The bound values, by variable.
     */
    private final Map<Variable, Value> values;

    /*
     * Whether the last world-model match recorded through checkNewWMBinding was against a new relation.
     */
    private boolean newWMBinding = false;


    /**
     * Creates a binding in which every variable of a symbol map is unbound.
     *
     * @param pSymbols the symbol map whose variables this binding holds.
     */
    public Binding(SymbolMap pSymbols) {
        values = new HashMap<Variable, Value>();
    }


    /**
     * Copies a binding: later changes to either binding do not show in the other. The values
     * themselves are never changed, so the copy shares them (Value.UNDEFINED keeps its identity).
     *
     * @param pOther the binding to copy.
     */
    public Binding(Binding pOther) {
        values = new HashMap<Variable, Value>(pOther.values);
        newWMBinding = pOther.newWMBinding;
    }


    /**
     * Returns the value bound to a variable.
     *
     * @param pVar the variable.
     * @return its value, or {@link Value#UNDEFINED} if it is unbound.
     */
    Value getValue(Variable pVar) {
        Value v = values.get(pVar);
        return (v == null) ? Value.UNDEFINED : v;
    }


    /**
     * Binds a variable, given as an (unevaluated) expression, to a value.
     *
     * @param pVar the variable.
     * @param pValue the value.
     */
    public void setValue(Expression pVar, Value pValue) {
        values.put((Variable) pVar, pValue);
    }


    /**
     * Records, after a successful match against the world model, whether the matched relation is new.
     *
     * @param pIsNew true if the matched world-model relation is new.
     */
    public void checkNewWMBinding(boolean pIsNew) {
        newWMBinding = pIsNew;
    }


    /**
     * True if the last world-model match recorded by checkNewWMBinding was against a new relation.
     *
     * @return whether the last recorded match was against a new relation.
     */
    public boolean hasNewWMBinding() {
        return newWMBinding;
    }
}
