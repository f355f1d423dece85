package at.pririvan.aaa.agent.jam.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A rolling history: it keeps the newest <code>capacity</code> elements, oldest first, and drops
 * the oldest when a new one is added to a full list. Elements may be null.
 *
 */
public class FixedSizeList<E> implements Iterable<E> {

    /*
     * The maximum number of elements kept.
     */
    private final int capacity;

    /*
     * The elements, oldest first.
     */
    private final LinkedList<E> elements = new LinkedList<E>();


    /**
     * Creates an empty history.
     *
     * @param pCapacity the maximum number of elements kept.
     */
    public FixedSizeList(int pCapacity) {
        capacity = pCapacity;
    }


    /**
     * Adds an element as the newest, dropping the oldest ones beyond the capacity.
     *
     * @param e the element (may be null).
     * @return true.
     */
    public boolean add(E e) {
        elements.addLast(e);
        while (elements.size() > capacity) {
            elements.removeFirst();
        }
        return true;
    }


    /**
     * Returns the index of the first element equal to o (by equals).
     *
     * @param o the object to look for (may be null).
     * @return its index (0 is the oldest), or -1 if absent.
     */
    public int indexOf(Object o) {
        return elements.indexOf(o);
    }


    /**
     * Returns the indices of all elements equal to o (by equals).
     *
     * @param o the object to look for (may be null).
     * @return the indices, in ascending order; empty if there are none.
     */
    public List<Integer> indicesOf(Object o) {
        List<Integer> result = new ArrayList<Integer>();
        int i = 0;
        for (E e : elements) {
            if (o == null ? e == null : o.equals(e)) {
                result.add(i);
            }
            i++;
        }
        return result;
    }


    /**
     * Removes the elements at the given indices (as indicesOf returns them).
     *
     * @param pIndices the indices of the elements to remove.
     */
    public void remove(List<Integer> pIndices) {
        List<Integer> sorted = new ArrayList<Integer>(pIndices);
        Collections.sort(sorted, Collections.<Integer>reverseOrder());
        for (int i : sorted) {
            elements.remove(i);
        }
    }


    /**
     * Iterates the elements, oldest first.
     *
     * @return an iterator over the elements.
     */
    public Iterator<E> iterator() {
        return elements.iterator();
    }
}
