/*
 * Exercises WorldModelTable: update replacing an actor's earlier Request, retracting with a
 * don't-care variable, listener events for assert and retract, and the limit of 1 on preference
 * and standard values. The names helper lists the simpleString of each relation stored under a
 * name.
 */
package at.pririvan.aaa.agent.jam;

import static at.pririvan.aaa.agent.jam.RelationTest.rel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.SymbolMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WorldModelTableTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test starts with an empty table.
     */
    private final WorldModelTable wm = new WorldModelTable();

    private List<String> names(String name) {
        List<String> l = new ArrayList<String>();
        for (WorldModelRelation r : wm.getRelations(name)) {
            l.add(r.simpleString(null));
        }
        return l;
    }

    @Test
    public void requestReplacesTheActorsEarlierRequestForThatAction() {
        // the relations EnvironmentInterpreter.doAction builds for ("A", "move", [3]) and ("A", "move", [5])
        wm.assertRelation(rel("Request", "move", "B", 4), null);
        // update replaces whatever matches the short pattern "Request move A" with the full
        // relation. B's request does not match, so it stays.
        wm.update(rel("Request", "move", "A"), rel("Request", "move", "A", 3), null);
        wm.assertRelation(rel("Success", "move", "A", 3, "true"), null);
        SymbolMap s = new SymbolMap();
        // The last argument is an unbound variable, so the retract matches the Success relation
        // whatever value it holds.
        wm.retractRelation(rel("Success", "move", "A", 3, s.getVariable("dontCare")), new Binding(s));
        wm.update(rel("Request", "move", "A"), rel("Request", "move", "A", 5), null);
        // Two requests remain, B 4 and A 5. A 3 was replaced, not kept beside A 5.
        assertEquals(2, names("Request").size());
        assertTrue(names("Request").contains("Request move A 5"));
        assertEquals(0, names("Success").size());
    }

    @Test
    public void listenerHearsAssertAndRetract() {
        final List<String> heard = new ArrayList<String>();
        wm.addWorldModelTableEventListener(new WorldModelTableEventListener() {
            public void worldModelTableChanged(WorldModelTableEvent e) {
                heard.add(e.getType() + " " + e.getRelation().simpleString(null));
            }
        });
        wm.assertRelation(rel("At", "bob", "hall"), null);
        // The second, identical assert is expected to fire no event, because only one ASSERT
        // appears in heard. The shorter pattern "At bob" then retracts "At bob hall".
        wm.assertRelation(rel("At", "bob", "hall"), null);
        wm.retractRelation(rel("At", "bob"), null);
        assertEquals("[ASSERT At bob hall, RETRACT At bob hall]", heard.toString());
    }

    @Test
    public void preferenceAndStandardStayWithinOne() {
        // 0.7 plus 0.7 is 1.4, which is expected to be capped at 1. The second change adjusts the
        // existing PrefFor rather than adding one.
        wm.changePreference("bob", 0.7f);
        wm.changePreference("bob", 0.7f);
        assertEquals(1f, wm.getRelations("PrefFor").get(0).getPreferenceValue(null), 0);
        wm.assertRelation(rel("Standard", "hit", "?", -0.9), null);
        // -0.9 plus -0.2 is -1.1, capped at -1, and changeStandard returns the new value. Then -1
        // plus 0.5 gives -0.5, which is also stored.
        assertEquals(-1f, wm.changeStandard(wm.getRelations("Standard").get(0), -0.2f), 0);
        assertEquals(-0.5f, wm.changeStandard(wm.getRelations("Standard").get(0), 0.5f), 1e-6);
        assertEquals(-0.5f, wm.getRelations("Standard").get(0).getStandardValue(null), 1e-6);
        // Both changes worked in place, so each name still has one relation.
        assertEquals(1, wm.getRelations("PrefFor").size());
        assertEquals(1, wm.getRelations("Standard").size());
    }
}
