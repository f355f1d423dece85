package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.SymbolMap;

import java.io.Serializable;

/**
 * SKELETON
 */
public class Relation implements Serializable {

    Relation(String name, ExpList args) { throw new UnsupportedOperationException(); }

    Relation(Relation rel, Binding b) { throw new UnsupportedOperationException(); }

    public static Relation newSuccessRelation(ExpList args) { throw new UnsupportedOperationException(); }

    public static Relation newRequestRelation(ExpList args) { throw new UnsupportedOperationException(); }

    static boolean unify(Relation r1, Binding b1, Relation r2, Binding b2) { throw new UnsupportedOperationException(); }

    String getName() { throw new UnsupportedOperationException(); }

    ExpList getArgs() { throw new UnsupportedOperationException(); }

    String formattedString(Binding b) { throw new UnsupportedOperationException(); }

    public String verboseString(Binding b) { throw new UnsupportedOperationException(); }

    String simpleString(Binding b) { throw new UnsupportedOperationException(); }

    String getResponsible() { throw new UnsupportedOperationException(); }

    boolean isProspect() { throw new UnsupportedOperationException(); }

    boolean isBehaviour() { throw new UnsupportedOperationException(); }

    boolean isAgentWants() { throw new UnsupportedOperationException(); }

    boolean isIWant() { throw new UnsupportedOperationException(); }

    int getSuccessValue(Binding b) { throw new UnsupportedOperationException(); }

    float getStandardValue(Binding b) { throw new UnsupportedOperationException(); }

    float getPreferenceValue(Binding b) { throw new UnsupportedOperationException(); }

    String getPreferenceName(Binding b) { throw new UnsupportedOperationException(); }

    Relation getCorrespondingProspect() { throw new UnsupportedOperationException(); }

    Relation getSubRelation(Binding b) { throw new UnsupportedOperationException(); }

    Relation variableQuestionMarks(SymbolMap s) { throw new UnsupportedOperationException(); }
}
