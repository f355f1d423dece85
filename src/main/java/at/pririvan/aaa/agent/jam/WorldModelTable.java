package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Expression;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The world model (belief base) of an agent: its relations, kept by name. Every change is sent
 * as an event to the registered listeners. All methods are synchronized, because the
 * environment's world model is changed from the agents' threads.
 */
public class WorldModelTable implements Serializable {

    private static final String PREFERENCE = "PrefFor";

    private final Map<String, List<WorldModelRelation>> relations =
            new LinkedHashMap<String, List<WorldModelRelation>>();
    private final List<WorldModelTableEventListener> listeners =
            new ArrayList<WorldModelTableEventListener>();

    public WorldModelTable() {
    }

    /**
     * One ASSERT event per relation now in the table.
     */
    public synchronized WorldModelTableEvent[] getAllCurrent() {
        List<WorldModelTableEvent> events = new ArrayList<WorldModelTableEvent>();
        for (List<WorldModelRelation> l : relations.values()) {
            for (WorldModelRelation wmr : l) {
                events.add(new WorldModelTableEvent(WorldModelTableEvent.Type.ASSERT, wmr));
            }
        }
        return events.toArray(new WorldModelTableEvent[events.size()]);
    }

    /**
     * Registers a listener that is told of every later change.
     */
    public synchronized void addWorldModelTableEventListener(WorldModelTableEventListener l) {
        listeners.add(l);
    }

    /**
     * Removes every relation that matches r under b. Each relation is matched against its own copy
     * of b, so b is not changed and unbound variables match anything.
     */
    public synchronized void retractRelation(Relation r, Binding b) {
        List<WorldModelRelation> l = relations.get(r.getName());
        if (l == null) {
            return;
        }
        Iterator<WorldModelRelation> it = l.iterator();
        while (it.hasNext()) {
            WorldModelRelation wmr = it.next();
            if (Relation.unify(r, (b == null) ? null : new Binding(b), wmr, null)) {
                it.remove();
                wmr.setAsserted(false);
                fire(WorldModelTableEvent.Type.RETRACT, wmr);
            }
        }
    }

    /**
     * Retracts the relations matching oldRel, then asserts newRel, both under b.
     */
    public synchronized void update(Relation oldRel, Relation newRel, Binding b) {
        retractRelation(oldRel, b);
        assertRelation(newRel, b);
    }

    /**
     * Adds r with its arguments evaluated under b, unless an equal relation is already there.
     */
    synchronized void assertRelation(Relation r, Binding b) {
        add(new WorldModelRelation(new Relation(r, b)));
    }

    /**
     * True if r matches some relation; b gets the bindings of the first match.
     */
    synchronized boolean match(Relation r, Binding b) {
        return new WorldModelRelationIterator(this, r).getNext(b) != null;
    }

    /**
     * One copy of b per relation matching r, bound by that match.
     *
     * @param shuffle  whether the matches are visited in random order
     */
    synchronized DList<Binding> getWMBindingList(Binding b, Relation r, boolean shuffle) {
        DList<Binding> result = new DList<Binding>();
        WorldModelRelationIterator it = new WorldModelRelationIterator(this, r);
        if (shuffle) {
            it.shuffleRest();
        }
        Binding nb = new Binding(b);
        while (it.getNext(nb) != null) {
            result.add(nb);
            nb = new Binding(b);
        }
        return result;
    }

    /**
     * A copy of the list of relations with that name; empty if there are none.
     */
    synchronized List<WorldModelRelation> getRelations(String name) {
        List<WorldModelRelation> l = relations.get(name);
        return (l == null) ? new ArrayList<WorldModelRelation>() : new ArrayList<WorldModelRelation>(l);
    }

    /**
     * Replaces <code>PrefFor agent v</code> by <code>PrefFor agent v+delta</code>, kept within
     * [-1, 1]. Without such a relation, <code>PrefFor agent delta</code> is asserted.
     */
    synchronized void changePreference(String agent, float delta) {
        WorldModelRelation old = null;
        for (WorldModelRelation wmr : getRelations(PREFERENCE)) {
            if (wmr.getPreferenceName(null).equals(agent)) {
                old = wmr;
                break;
            }
        }
        float value = limit(((old == null) ? 0f : old.getPreferenceValue(null)) + delta);
        ExpList args = new ExpList();
        args.add(Value.newValue(agent));
        args.add(Value.newValue(value));
        Relation pref = new Relation(PREFERENCE, args);
        if (old == null) {
            add(new WorldModelRelation(pref));
        } else {
            replace(old, pref);
        }
    }

    /**
     * Replaces the last argument of the standard by its value plus delta, kept within [-1, 1].
     *
     * @return the new value
     */
    synchronized float changeStandard(WorldModelRelation standard, float delta) {
        float value = limit(standard.getStandardValue(null) + delta);
        ExpList args = new ExpList(standard.getArgs());
        args.removeLast();
        args.add(Value.newValue(value));
        replace(standard, new Relation(standard.getName(), args));
        return value;
    }

    /**
     * Asserts r as a perceived relation.
     */
    synchronized void assertPerception(Relation r) {
        add(new WorldModelRelation(r, true));
    }

    /**
     * Retracts the relations matching the perceived relation r, whether perceived or not.
     */
    synchronized void retractPerception(Relation r) {
        retractRelation(r, null);
    }

    /**
     * Ages every relation once (called once a cycle).
     */
    synchronized void advanceAge() {
        for (List<WorldModelRelation> l : relations.values()) {
            for (WorldModelRelation wmr : l) {
                wmr.advanceAge();
            }
        }
    }

    private void add(WorldModelRelation wmr) {
        List<WorldModelRelation> l = relations.get(wmr.getName());
        if (l == null) {
            l = new LinkedList<WorldModelRelation>();
            relations.put(wmr.getName(), l);
        }
        for (WorldModelRelation other : l) {
            if (isEqual(other, wmr)) {
                return;
            }
        }
        l.add(wmr);
        wmr.setAsserted(true);
        fire(WorldModelTableEvent.Type.ASSERT, wmr);
    }

    /**
     * Puts a new relation made from r in the place of old, if old is still in the table.
     */
    private void replace(WorldModelRelation old, Relation r) {
        List<WorldModelRelation> l = relations.get(old.getName());
        int index = (l == null) ? -1 : l.indexOf(old);
        if (index < 0) {
            return;
        }
        WorldModelRelation wmr = new WorldModelRelation(r, old.isPerception());
        l.set(index, wmr);
        old.setAsserted(false);
        fire(WorldModelTableEvent.Type.RETRACT, old);
        wmr.setAsserted(true);
        fire(WorldModelTableEvent.Type.ASSERT, wmr);
    }

    private void fire(WorldModelTableEvent.Type type, WorldModelRelation wmr) {
        WorldModelTableEvent e = new WorldModelTableEvent(type, wmr);
        for (WorldModelTableEventListener l : listeners) {
            l.worldModelTableChanged(e);
        }
    }

    /**
     * Same name and equal argument values.
     */
    private static boolean isEqual(Relation r1, Relation r2) {
        if (!r1.getName().equals(r2.getName()) || r1.getArgs().size() != r2.getArgs().size()) {
            return false;
        }
        Iterator<Expression> it2 = r2.getArgs().iterator();
        for (Expression e1 : r1.getArgs()) {
            if (!e1.eval(null).eq(it2.next().eval(null))) {
                return false;
            }
        }
        return true;
    }

    private static float limit(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }
}
