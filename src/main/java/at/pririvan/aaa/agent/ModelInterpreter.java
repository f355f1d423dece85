/*
 * Adds Swing models over the interpreter's world model and intention structure. The list model is
 * built on first request: it copies the current non-perception relations as strings, then follows
 * assert and retract events as a world model listener. The intention model is one object serving
 * as both TreeModel and TreeSelectionModel. Its tree hangs the top-level goals under a placeholder
 * root, and each goal has its subgoal as its only child. After each cycle, once the intention
 * model exists, cycleEnd queues a structure refresh and a selection update to the current goal
 * chain.
 */
package at.pririvan.aaa.agent;

import at.pririvan.aaa.agent.jam.DataDrivenGoal;
import at.pririvan.aaa.agent.jam.Goal;
import at.pririvan.aaa.agent.jam.ParseException;
import at.pririvan.aaa.agent.jam.WorldModelRelation;
import at.pririvan.aaa.agent.jam.WorldModelTableEvent;
import at.pririvan.aaa.agent.jam.WorldModelTableEventListener;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * An extended interpreter that provides an display of and interaction with its WorldModel and intention structure.<br>
 * Methods to get {@link TreeModel}s and {@link TreeSelectionModel}s for the intention structure and {@link ListModel}s for the
 * WorldModel are provided.
 *
 */
public class ModelInterpreter extends StoppableInterpreter {

	/**
	 * Create an interpreter that runs cycle after cycle.
	 *
	 * @param name the name for this agent
	 * @param argv additional arguments for further initialization
	 */
	public ModelInterpreter(String name, String[] argv) throws ParseException, IOException {
		super(name, argv);
	}
	
	// METHODS HANDLING GUI CAPABILITIES
    private ListModel worldModelListModel = null;
    /**
     * Stays null until either intention getter is first called, so cycleEnd does no Swing work for
     * interpreters without a view.
     */
    IntentionTreeModel intentionTreeModel = null;
    
	@Override
	public void cycleEnd() {
		super.cycleEnd();
		if (this.intentionTreeModel != null) {
			// The tree and its selection change on the event thread, where Swing reads them.
			final IntentionTreeModel model = this.intentionTreeModel;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					model.fireTreeChange();
					model.fireSelectionChange();
				}
			});
		}
	}
	
	public ListModel getWorldModelListModel() {
		if (this.worldModelListModel == null) {
			this.worldModelListModel = new WorldModelListModel();
		}
		return this.worldModelListModel;
	}
	
	public TreeModel getIntentionTreeModel() {
		if (this.intentionTreeModel == null) {
			this.intentionTreeModel = new IntentionTreeModel();
		}
		return this.intentionTreeModel;
	}
	
	/**
	 * Returns the same instance as getIntentionTreeModel, so a tree and its selection share one
	 * object; whichever getter runs first creates it.
	 */
	public TreeSelectionModel getIntentionTreeSelectionModel() {
		if (this.intentionTreeModel == null) {
			this.intentionTreeModel = new IntentionTreeModel();
		}
		return this.intentionTreeModel;
	}
	
	/**
	 * Extends DefaultTreeSelectionModel so that setSelectionPath in fireSelectionChange notifies
	 * selection listeners through the inherited machinery.
	 */
	private class IntentionTreeModel extends DefaultTreeSelectionModel implements TreeModel {
		/**
		 * Placeholder root built with null arguments; it is never in the intention structure and
		 * is recognised by identity in every TreeModel method.
		 */
		private Goal        dummyRoot   = new DataDrivenGoal( null, null );
		private Goal        lastCurrent = null;
		private int         lastLength  = 0;
		private final List<TreeModelListener> listenerList = Collections.synchronizedList(new LinkedList<TreeModelListener>());
		
		public IntentionTreeModel() {
			super();
			setSelectionMode( DefaultTreeSelectionModel.SINGLE_TREE_SELECTION );
		}
		
		//TreeModel methods
		public Object getRoot() {
			return this.dummyRoot;
		}
		
		/**
		 * Tree index 0 is passed to getNth as 1, so the first top-level goal maps to child 0.
		 */
		public Object getChild( Object parent, int index ) {
			if( parent == this.dummyRoot )
				return getIntentionStructure().getToplevelGoals().getNth( index + 1 );
			else {
				// A non-root goal has at most one child, its subgoal, so only index 0 is valid.
				assert( index == 0 );
				assert( parent instanceof Goal );
				return ((Goal)parent).getSubgoal();
			}
		}
		
		public int getChildCount( Object parent ) {
			if( parent == this.dummyRoot )
				return getIntentionStructure().getToplevelGoals().size();
			else {
				assert( parent instanceof Goal );
				return ((Goal)parent).isLeafGoal() ? 0 : 1;
			}
		}
		
		public boolean isLeaf( Object node ) {
			if( node == this.dummyRoot )
				return false;
			else {
				assert( node instanceof Goal );
				return ((Goal)node).isLeafGoal();
			}
		}
		
		public void valueForPathChanged( TreePath path, Object newValue ) {
			// ignore
		}
		
		/**
		 * Any child of a non-root goal is its single subgoal, so its index is always 0; null
		 * arguments give -1.
		 */
		public int getIndexOfChild( Object parent, Object child ) {
			if( (parent == null) || (child == null) )
				return -1;
			else{
				if( parent == this.dummyRoot ) {
					assert( child instanceof Goal );
					return getIntentionStructure().getToplevelGoals().indexOf( child );
				}else
					return 0;
			}
		}
		
		public void addTreeModelListener( TreeModelListener l ) {
			this.listenerList.add(l);
		}
		
		public void removeTreeModelListener( TreeModelListener l ) {
			this.listenerList.remove(l);
		}
		// end of TreeModel methods
		
		public void fireTreeChange() {
			if(this.listenerList.size() > 0) {
				// Listeners are copied to an array first, so one that adds or removes listeners
				// while being notified does not disturb the loop.
				TreeModelListener[] listeners = new TreeModelListener[0];
				listeners = this.listenerList.toArray(listeners);
				// A path holding only the root marks the whole tree as changed, so views reload
				// every goal.
				TreeModelEvent tme = new TreeModelEvent( this, new Object[] { this.dummyRoot });
				for(TreeModelListener l : listeners)
					l.treeStructureChanged(tme);
			}
		}
		
		/**
		 * Selects the path from the root through the current goal and each of its subgoals.
		 * Example: current goal G whose subgoal S has no subgoal gives length 2 and the path
		 * [root, G, S].
		 */
		public void fireSelectionChange() {
			Goal current = getIntentionStructure().getCurrentGoal();
			
			if( current == null ){
				// The selection is cleared only when a goal was selected before, so repeated
				// cycles without a current goal do not fire new selection events.
				if( this.lastCurrent != null ){
					this.lastCurrent = null;
					setSelectionPath( null );
				}
			}else{
				// count length of hierarchy
				int length = 1;
				Goal tmpCurrent = current;
				while( tmpCurrent.getSubgoal() != null ) {
					length++;
					tmpCurrent = tmpCurrent.getSubgoal();
				}
				
				this.lastCurrent = current;
				this.lastLength = length;
				
				// One slot more than length, because slot 0 holds the root.
				Goal[] garray = new Goal[length + 1];
				garray[0] = this.dummyRoot;
				for(int i = 1; i <= length; i++){
					garray[i] = current;
					current = current.getSubgoal();
				}
				
				TreePath tp = new TreePath( garray );
				setSelectionPath( tp );
				
			}
		}
		
	}
	private class WorldModelListModel implements ListModel, WorldModelTableEventListener {
        private final List<ListDataListener> listenerList = Collections.synchronizedList(new LinkedList<ListDataListener>());
        private final List<String> relationList = Collections.synchronizedList(new LinkedList<String>());
        
        WorldModelListModel() {
            super();
            // Existing relations are read before the listener is added; later changes arrive
            // through worldModelTableChanged.
            WorldModelTableEvent[] events = getWorldModel().getAllCurrent();
            getWorldModel().addWorldModelTableEventListener(this);
            for(int i = 0; i < events.length; i++) {
                WorldModelRelation rel = events[i].getRelation();
                // Perception relations are left out here and in event handling, so the list shows
                // only the other relations, as verboseString(null) text.
                if(!rel.isPerception())
                    this.relationList.add(rel.verboseString(null));
            }
        }
        
        public int getSize() {
            return this.relationList.size();
        }
        
        public Object getElementAt(int index) {
            // An out-of-range index gives null instead of throwing.
            if(index >= this.relationList.size() || index < 0)
                return null;
            return this.relationList.get(index);
        }
        
        public void addListDataListener(ListDataListener l) {
            this.listenerList.add(l);
        }
        
        public void removeListDataListener(ListDataListener l) {
            this.listenerList.remove(l);
        }
        
        public void worldModelTableChanged(WorldModelTableEvent e) {
            // Changes are applied to relationList whether or not a listener is registered, so a
            // view that attaches later sees the current relations.
            assert e != null;
            WorldModelRelation rel = e.getRelation();
            if(!rel.isPerception()) {
                ListDataListener[] listeners = new ListDataListener[0];
                listeners = this.listenerList.toArray(listeners);
                ListDataEvent lde = null;
                String relString = rel.verboseString(null);
                if(e.getType() == WorldModelTableEvent.Type.ASSERT) {
                    this.relationList.add(relString);
                    // New relations are appended, so the added interval is the last index: a list
                    // of size 3 after the add reports index 2.
                    int index = this.relationList.size() - 1;
                    lde = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index);
                    fireIntervalAdded(listeners, lde);
                }else if(e.getType() == WorldModelTableEvent.Type.RETRACT) {
                    // Matching is by string text. indexOf and remove(Object) both act on the first
                    // equal entry, so the reported index is the removed one. An unknown relation
                    // returns without notifying anyone.
                    int index = this.relationList.indexOf(relString);
                    if(index < 0)
                        return;
                    this.relationList.remove(relString);
                    lde = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index);
                    fireIntervalRemoved(listeners, lde);
                }
            }
        }
        
        private void fireIntervalAdded(ListDataListener[] listeners, ListDataEvent lde) {
            for(int i = 0; i < listeners.length; i++)
                listeners[i].intervalAdded(lde);
        }
        
        private void fireIntervalRemoved(ListDataListener[] listeners, ListDataEvent lde) {
            for(int i = 0; i < listeners.length; i++)
                listeners[i].intervalRemoved(lde);
        }
	}
	
}
