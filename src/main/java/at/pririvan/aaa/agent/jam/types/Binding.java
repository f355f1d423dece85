package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * SKELETON
 */
public class Binding implements Serializable {

    public Binding(SymbolMap symbols) { }

    public Binding(Binding other) { }

    Value getValue(Variable v) { throw new UnsupportedOperationException(); }

    public void setValue(Expression var, Value v) { throw new UnsupportedOperationException(); }

    public void checkNewWMBinding(boolean isNew) { throw new UnsupportedOperationException(); }

    /** True if a world-model match recorded by checkNewWMBinding was against a new relation. */
    public boolean hasNewWMBinding() { throw new UnsupportedOperationException(); }
}
