/*
 * Tests the expression types: Variable lookup in SymbolMap, Binding values and how copies stay
 * independent, the new world-model binding flag, ExpList evaluation and copies, one-based
 * DList.getNth, and FixedSizeList, which keeps the newest entries and searches by equals.
 */
package at.pririvan.aaa.agent.jam.types;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TypesTest {

    @Test
    public void bindingBindsVariablesAndCopiesAreIndependent() {
        SymbolMap s = new SymbolMap();
        Variable x = s.getVariable("x");
        // The same name gives the same Variable object, so bindings made through either reference
        // agree.
        assertSame(x, s.getVariable("x"));
        Binding b = new Binding(s);
        assertSame(Value.UNDEFINED, x.eval(b));
        // An unbound variable and a null binding both evaluate to the UNDEFINED singleton.
        assertSame(Value.UNDEFINED, x.eval(null));

        b.setValue(x, Value.newValue(3L));
        b.checkNewWMBinding(true);
        // The copy takes b's value and flag. Setting x to 5 in c leaves b at 3, and clearing c's
        // flag leaves b's flag set.
        Binding c = new Binding(b);
        c.setValue(x, Value.newValue(5L));
        c.checkNewWMBinding(false);
        assertEquals(3L, x.eval(b).getLong());
        assertEquals(5L, x.eval(c).getLong());
        assertTrue(b.hasNewWMBinding());
        assertFalse(c.hasNewWMBinding());
        assertTrue(new Binding(b).hasNewWMBinding());

        ExpList args = new ExpList();
        args.add(Value.newValue("a"));
        args.add(s.getVariable("y"));
        // y is still unbound, so the evaluated list is not all defined.
        assertFalse(args.explistEval(b).allDefined());
        b.setValue(s.getVariable("y"), Value.newValue(1.5));
        assertTrue(args.explistEval(b).allDefined());
        // asValueList evaluates in order, and remove(0) is expected to work on the list it
        // returns.
        List<Value> values = args.asValueList(b);
        assertEquals("a", values.remove(0).getString());
        assertEquals(1.5, values.get(0).getReal(), 0.0);
    }

    @Test
    public void getNthIsOneBasedAndAgreesWithIndexOf() {
        DList<String> l = new DList<String>("a");
        l.add("b");
        l.add("c");
        assertEquals("a", l.getNth(1));
        // getNth counts from 1 while indexOf counts from 0: c sits at index 2, which is getNth(3).
        assertEquals("c", l.getNth(l.indexOf("c") + 1));

        ExpList args = new ExpList();
        args.add(Value.newValue(1L));
        args.add(Value.newValue(2L));
        // Removing the last element of the copy leaves the original with both elements.
        ExpList copy = new ExpList(args);
        copy.removeLast();
        assertEquals(2, args.size());
        assertEquals(2L, args.getNth(2).eval(null).getLong());
    }

    @Test
    public void fixedSizeListKeepsTheNewestAndFindsByEquals() {
        // Capacity 4: the fifth add pushes out the oldest entry, 1.
        FixedSizeList<Integer> h = new FixedSizeList<Integer>(4);
        for (Integer i : Arrays.asList(1, 2, null, 2000, 2)) {
            h.add(i);
        }
        assertEquals("[2, null, 2000, 2]", contents(h));
        assertEquals(-1, h.indexOf(1));
        assertEquals(1, h.indexOf(null));
        // 2000 lies outside Integer's cache, so this is a different object from the stored one:
        // indexOf matches by equals, not identity.
        assertEquals(2, h.indexOf(new Integer(2000)));
        assertEquals(Arrays.asList(0, 3), h.indicesOf(2));
        // remove takes the list of indices [0, 3] and removes both 2s.
        h.remove(h.indicesOf(2));
        assertEquals("[null, 2000]", contents(h));
    }

    private static String contents(FixedSizeList<Integer> h) {
        List<Integer> l = new ArrayList<Integer>();
        for (Integer i : h) l.add(i);
        return l.toString();
    }
}
