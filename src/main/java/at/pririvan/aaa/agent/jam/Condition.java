package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;

/**
 * A condition is part of a plan's context or an argument to an outform.
 */

interface Condition extends Serializable{
	
	
	/**
	 * Filters a DList of bindings so that only bindings remain which match
	 * the relation/expression.
	 */
	boolean check(DList<Binding> bl);

    /**
	 * Returns true if a binding matches.
	 */
	boolean confirm(Binding b);

}
