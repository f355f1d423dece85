package at.pririvan.aaa.agent.jam.types;

import java.util.LinkedList;

/**
 * SKELETON
 */
public class DList<T> extends LinkedList<T> {

    public DList() { }

    public DList(T first) { }

    public T getNth(int n) { throw new UnsupportedOperationException(); }
}
