package at.pririvan.aaa.agent.jam.types;

import java.util.List;

/**
 * SKELETON
 */
public class ExpList extends DList<Expression> {

    public ExpList() { }

    public ExpList(ExpList other) { }

    public ExpList explistEval(Binding b) { throw new UnsupportedOperationException(); }

    public boolean allDefined() { throw new UnsupportedOperationException(); }

    public List<Value> asValueList(Binding b) { throw new UnsupportedOperationException(); }

    public String formattedString(Binding b) { throw new UnsupportedOperationException(); }

    public String verboseString(Binding b) { throw new UnsupportedOperationException(); }
}
