package at.pririvan.aaa.agent;

import at.pririvan.aaa.agent.jam.Animator;
import at.pririvan.aaa.agent.jam.ParseException;
import at.pririvan.aaa.agent.jam.Relation;
import at.pririvan.aaa.agent.jam.WorldModelTableEvent;
import at.pririvan.aaa.agent.jam.WorldModelTableEventListener;
import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.SymbolMap;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @see EnvironmentInterpreter#getPerceptionsOf(String)
 */
public class EnvironmentInterpreter extends ModelInterpreter implements WorldModelTableEventListener, Animator {
	
	/**
	 * The actual animator for the animation of the environment.
	 */
	private final Animator animator;
	
	/**
	 * Lists of Relations for each agent. These were previously asserted and are
	 * not yet consumed.
	 */
	Map<String, List<WorldModelTableEvent>> agentLists;
	
	/**
	 * Create a new simulation environment for the given file.
	 */
	public EnvironmentInterpreter(String name, String[] argv, Animator anim) throws ParseException, IOException {
		super(name, argv);
		assert anim != null;
		// Synchronized because perceptions may be fetched on other threads while world model
		// changes are queued.
		this.agentLists = Collections.synchronizedMap(new HashMap<String, List<WorldModelTableEvent>>(3));
		this.animator = anim;
		// Registering here means every later world model change is queued for each agent that has
		// already asked for perceptions.
		this.getWorldModel().addWorldModelTableEventListener(this);
		this.setAssertsAPLs(false);
		this.setAppraises(false);
	}
	
	public void assertObject(String object) {
		simpleAssert("IsObject", new String[] { object });
	}
	
	public void assertAgent(String agent) {
		simpleAssert("IsAgent", new String[] { agent });
	}
	
	@Override
	public Animator.ITask animate(String actor, String actionName, List<Value> arguments) {
		return this.animator.animate(actor, actionName, arguments);
	}
	
	/**
	 * Returns all current world model events on the first call for an agent,
	 * afterwards only the changes collected since the previous call, or null if there are none.
	 */
	public WorldModelTableEvent[] getPerceptionsOf(String agentName) {
		List<WorldModelTableEvent> l = this.agentLists.get(agentName);
		if(l == null) {
			// we've never looked for perceptions for that agent, better look in its table
			List<WorldModelTableEvent> newList = Collections.synchronizedList(new LinkedList<WorldModelTableEvent>());
			this.agentLists.put(agentName, newList);
			return this.getWorldModel().getAllCurrent();
		}
		// we found a list for that agent
		if(l.size() == 0)
			return null;
		else {
			WorldModelTableEvent[] wmtes = null;
			// Copy and clear under the list's own lock, so an event added by
			// worldModelTableChanged is neither lost nor returned twice.
			synchronized(l) {
				wmtes = new WorldModelTableEvent[l.size()];
				wmtes = l.toArray(wmtes);
				l.clear();
			}
			return wmtes;
		}
	}
	
	@Override
	public void worldModelTableChanged(WorldModelTableEvent wmte) {
		// Every registered agent gets the same event object. Agents that have not yet asked get
		// nothing; they receive the full state on their first call. The map's lock is held while
		// its values are iterated, so an agent's first call on another thread cannot break it.
		synchronized(this.agentLists) {
			for(List<WorldModelTableEvent> list : this.agentLists.values())
				list.add(wmte);
		}
	}
	
	public boolean doAction(String actor, String actionName, List<Value> arguments) {
		// Example: doAction("A", "move", [3]) retracts success (move A 3 ?var) whatever its
		// boolean, then replaces request (move A) with (move A 3).
		ExpList elSuc = listToExpList(arguments);
        elSuc.addFirst(Value.newValue(actor));
        elSuc.addFirst(Value.newValue(actionName));
        SymbolMap tmp = new SymbolMap();
        // A fresh variable from a new SymbolMap, so the retract matches either a true or a false
        // result.
        elSuc.addLast(tmp.getVariable("dontCareVariableTrueOrFalse")); //don't remember the boolean result
        Relation successRel = Relation.newSuccessRelation(elSuc);
        getWorldModel().retractRelation(successRel, new Binding(tmp));
        ExpList elReq = listToExpList(arguments);
        elReq.addFirst(Value.newValue(actor));
        elReq.addFirst(Value.newValue(actionName));
        Relation newRel = Relation.newRequestRelation(elReq);
        ExpList elOld = new ExpList();
        elOld.addFirst(Value.newValue(actor));
        elOld.addFirst(Value.newValue(actionName));
        // Built from only action and actor, so it can match this actor's earlier request for this
        // action whatever its arguments.
        Relation oldRel = Relation.newRequestRelation(elOld);
        getWorldModel().update(oldRel, newRel, null);
        // Always true, whatever the world model holds.
        return true;
	}
	
    private ExpList listToExpList(List<Value> theList) {
        ExpList el = new ExpList();
        for(Value v : theList)
            el.addLast(v);
        return el;
    }
}
