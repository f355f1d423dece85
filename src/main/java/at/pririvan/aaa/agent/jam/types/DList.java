package at.pririvan.aaa.agent.jam.types;

import java.util.LinkedList;

/**
 * A doubly linked list with 1-based access by position ({@link #getNth(int)}); the inherited
 * {@link java.util.List} methods such as <code>indexOf</code> stay 0-based.
 *
 */
public class DList<T> extends LinkedList<T> {

    /**
     * Creates an empty list.
     */
    public DList() {
    }


    /**
     * Creates a list holding one element.
     *
     * @param pFirst the element.
     */
    public DList(T pFirst) {
        add(pFirst);
    }


    /**
     * Returns the element at a 1-based position: getNth(1) is the first element, and getNth(i + 1)
     * the element whose indexOf is i.
     *
     * @param pN the 1-based position.
     * @return the element at that position.
     */
    public T getNth(int pN) {
        return get(pN - 1);
    }
}
