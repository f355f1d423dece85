package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;
import java.util.ListIterator;

class FactCondition extends RelationCondition implements Serializable {

    FactCondition(Relation pRelation, WorldModelTable pWorldModel) {
        super(pRelation, pWorldModel);
    }

    /**
	 * Replaces each binding by the bindings matching the relation in the
	 * world model; bindings without a match are removed.
	 */
	@Override
	public boolean check(DList<Binding> bl) {
        // note: we need ListIterators because we add and remove while
        // iterating
        ListIterator<Binding> ble = bl.listIterator();
        // Each binding is replaced in place by its world model matches. previous() puts the cursor
        // before it so that add() inserts the matches ahead of it. next() then returns the
        // original again, which remove() drops. Inserted bindings are not revisited.
        while (ble.hasNext()) {
            Binding oldBinding = ble.next();
            Binding backupBinding = ble.previous();
            assert backupBinding == oldBinding;
            // Matching works on a copy of the binding, so the original is not passed in.
            Binding newBinding = new Binding(oldBinding);
            DList<Binding> bindList = getWorldModel().getWMBindingList(
                    newBinding, getRelation(), false);
            for (Binding b : bindList) {
                ble.add(b);
            }
            backupBinding = ble.next();
            assert backupBinding == oldBinding;
            ble.remove();
        }
        // False when no binding found a match.
        return (bl.size() != 0);
	}

	@Override
	public boolean confirm(Binding b) {
        return getWorldModel().match(getRelation(), b);
    }
}
