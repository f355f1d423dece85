package at.pririvan.aaa.agent.jam.types;

import java.util.Iterator;
import java.util.List;

/**
 * SKELETON
 */
public class FixedSizeList<E> implements Iterable<E> {

    public FixedSizeList(int capacity) { }

    public boolean add(E e) { throw new UnsupportedOperationException(); }

    public int indexOf(Object o) { throw new UnsupportedOperationException(); }

    public List<Integer> indicesOf(Object o) { throw new UnsupportedOperationException(); }

    public void remove(List<Integer> indices) { throw new UnsupportedOperationException(); }

    public Iterator<E> iterator() { throw new UnsupportedOperationException(); }
}
