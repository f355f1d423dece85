package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * SKELETON
 */
public class SymbolMap implements Serializable {

    public SymbolMap() { }

    public Variable getVariable(String name) { throw new UnsupportedOperationException(); }
}
