/*
 * Checks how Relation unifies a pattern with a relation into a Binding, how Appraiser scores an
 * action against a Standard, and how AgentDid and help or hinder goals are read. The rel helper
 * builds relations from plain Java arguments, and WorldModelTableTest imports it statically.
 */
package at.pririvan.aaa.agent.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Expression;
import at.pririvan.aaa.agent.jam.types.SymbolMap;
import at.pririvan.aaa.agent.jam.types.Value;
import at.pririvan.aaa.agent.jam.types.Variable;

import java.util.Collections;

import org.junit.Test;

public class RelationTest {

    /** Strings and numbers become values, expressions (variables) are kept. */
    static Relation rel(String name, Object... args) {
        // Expressions such as Variables are added as they are, Strings become string values, and
        // anything else is cast to Number and becomes a double value, so rel("X", 3) holds 3.0 and
        // a Boolean argument would throw ClassCastException.
        ExpList el = new ExpList();
        for (Object o : args) {
            el.add(o instanceof Expression ? (Expression) o
                    : o instanceof String ? Value.newValue((String) o)
                    : Value.newValue(((Number) o).doubleValue()));
        }
        return new Relation(name, el);
    }

    @Test
    public void shorterPatternMatchesAndBindsItsVariables() {
        SymbolMap s = new SymbolMap();
        Variable x = s.getVariable("x");
        Binding b = new Binding(s);
        // The pattern has three arguments and the relation four, yet unify is expected to succeed,
        // bind x to "A" and ignore the trailing 3.
        assertTrue(Relation.unify(rel("Request", "move", x), b, rel("Request", "move", "A", 3), null));
        assertEquals("A", x.eval(b).getString());
        // The other way round fails: a pattern longer than the relation does not unify. A null
        // binding is enough because neither side holds a variable.
        assertFalse(Relation.unify(rel("Request", "move", "A", 3), null, rel("Request", "move", "A"), null));
    }

    @Test
    public void mismatchLeavesTheBindingUnchanged() {
        SymbolMap s = new SymbolMap();
        Variable x = s.getVariable("x");
        Binding b = new Binding(s);
        // x would be bound to "a" by the first argument before the second fails
        assertFalse(Relation.unify(rel("Foo", x, x), b, rel("Foo", "a", "b"), null));
        // After the failed unify, x must still evaluate to UNDEFINED, so no partial binding may
        // stay in b.
        assertSame(Value.UNDEFINED, x.eval(b));
        // The same b is reused, which shows it is still empty: x binds to "a" and the second "a"
        // then matches it.
        assertTrue(Relation.unify(rel("Foo", x, x), b, rel("Foo", "a", "a"), null));
    }

    @Test
    public void standardConformsToAgentDidAndLessToAFailedAttempt() {
        // the examples in Appraiser.getStandardConformance: 0.8 gives 1 on success, 0.57 on failure
        WorldModelRelation std = new WorldModelRelation(rel("Standard", "hit", "?", 0.8));
        AgentLogger log = AgentLogger.getStaticInstance();
        WorldModelRelation did = new WorldModelRelation(rel("AgentDid", "hit", "bob", "carl"));
        // Floats are compared with a tolerance of 1e-6, which allows for rounding in the 0.57
        // result.
        assertEquals(1f, Appraiser.getConformance(did, Collections.singletonList(std), log), 1e-6);
        WorldModelRelation failed = new WorldModelRelation(rel("AgentFailedTo", "hit", "bob", "carl"));
        assertEquals(0.57f, Appraiser.getConformance(failed, Collections.singletonList(std), log), 1e-6);
        WorldModelRelation other = new WorldModelRelation(rel("AgentDid", "kiss", "bob", "carl"));
        // A different action, kiss, finds no matching Standard, and the result is expected to be
        // exactly 0.
        assertEquals(0f, Appraiser.getConformance(other, Collections.singletonList(std), log), 0);
    }

    @Test
    public void agentDidReadings() {
        Relation did = rel("AgentDid", "hit", "bob", "carl");
        // The sub-relation of AgentDid hit bob carl is the action with its first argument, "hit
        // bob". The responsible agent is the last argument.
        assertEquals("hit bob", did.getSubRelation(null).simpleString(null));
        assertEquals("carl", did.getResponsible());
        assertEquals(1, did.getSuccessValue(null));
        assertFalse(did.isProspect());
        // The prospect is AgentWantsTo with the same arguments. Both sides are compared through
        // simpleString.
        assertEquals(rel("AgentWantsTo", "hit", "bob", "carl").simpleString(null),
                did.getCorrespondingProspect().simpleString(null));
    }

    @Test
    public void helpGoalReadings() {
        SymbolMap s = new SymbolMap();
        Variable x = s.getVariable("x");
        Binding b = new Binding(s);
        // x is bound to bob first, so the goal's sub-relation below resolves to "hit bob".
        b.setValue(x, Value.newValue("bob"));
        Relation help = rel("help", "hit", x);
        assertTrue(help.isBehaviour());
        assertEquals(1, help.getSuccessValue(b));
        // hinder reads as -1 where help reads as 1.
        assertEquals(-1, rel("hinder", "hit", x).getSuccessValue(b));
        assertEquals("hit bob", help.getSubRelation(b).simpleString(null));
    }
}
