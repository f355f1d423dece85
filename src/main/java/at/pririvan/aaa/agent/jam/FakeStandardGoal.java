/*
 * A goal made from a standard relation. Its utility is 12 times the size of the relation's
 * standard value. Its goal action maintains a help or hinder relation built from that relation.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.ExpList;

public class FakeStandardGoal extends AbstractGoal {

    private static final float FACTOR = 12.0f;

    private final float util;
    private final GoalAction ga;


    public FakeStandardGoal(IntentionStructure pIs, Relation r) {
        super(pIs);
        // The sign is dropped here and only picks help or hinder. For example, a standard value of
        // -0.5 gives a utility of 6.0.
        util = Math.abs(r.getStandardValue(null))*FACTOR;
        ga = new MaintainGoalAction(transformRel(r), null);
    }

    @Override
    public final float evalUtility(){
        return util;
    }

    @Override
    public final GoalAction getGoalAction() {
        return ga;
    }

    /**
     * A standard value of zero or below gives hinder. The new relation takes the arguments of r in
     * a new ExpList with the last one removed.
     */
    private Relation transformRel(Relation r){
        String type;
        if(r.getStandardValue(null)>0){
            type = "help";
        }else{
            type = "hinder";
        }
        ExpList el = new ExpList(r.getArgs());
        el.removeLast();
        return new Relation(type, el);
    }

    public final String formattedString(){
        return toString();
    }

    @Override
    public final String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("FakeStandardGoal ");
        sb.append("|Utility:"+util + "| ");
        if (ga != null){
            sb.append(ga.simpleString(getGoalBinding()));
        }
        else {
            sb.append("null");
        }
        sb.append(" | ");
        return sb.toString();
    }

}
