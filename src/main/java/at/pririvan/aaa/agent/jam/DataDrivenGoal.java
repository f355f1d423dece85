/*
 * A goal that holds one fixed conclude relation and shows it through the goal binding in both text
 * forms. It never claims a match against another relation. AbstractGoal supplies the intention
 * structure, binding, utility, status, subgoal, intention and runtime state printed here.
 */
package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;

public class DataDrivenGoal extends AbstractGoal{

    private final Relation concludeRelation;

    public DataDrivenGoal(Relation pConcludeRelation, IntentionStructure is) {
        super(is);
        concludeRelation = pConcludeRelation;

    }

    @Override
    public final Relation getConcludeRelation(){
        return concludeRelation;
    }

    @Override
    public final boolean matchRelation(Relation dstRelation, Binding dstBinding) {
        return false;
    }

    /**
     * Full debug form of every status field. When the conclude relation is null, only the word
     * null is printed with no line break, so the utility part stays on that line.
     */
    public final String formattedString(){
        StringBuffer sb = new StringBuffer();
        sb.append("DataDrivenGoal: ");
        sb.append("  concludeRel: ");
        if (concludeRelation != null){
            sb.append(concludeRelation.formattedString(getGoalBinding())+"\n");
        }
        else {
            sb.append("null");
        }
        sb.append(" || Utility: "+getIntendedUtility()+"\n");
        sb.append(", "+ "New?: "+isNew());
        sb.append(", "+"Status: "+getStatus());
        sb.append(", "+"Subgoal: "+(getSubgoal() != null ? getSubgoal().getName() : "NONE"));
        sb.append(", "+"Intention: "+getIntention());
        sb.append(", "+"RuntimeState: "+getRuntimeState());
        return sb.toString();
    }

    @Override
    public final String toString(){
        StringBuffer sb = new StringBuffer();
        if (isNew()){
            sb.append("New ");
        }
        sb.append("DataDrivenGoal ");
        sb.append("|Utility:"+getFixedPointIntendedUtility()+"| ");
        if (concludeRelation != null){
            sb.append(concludeRelation.formattedString(getGoalBinding()));
        }
        else {
            sb.append("null");
        }
        sb.append(" | "+getStatus());
        APLElement ae = getIntention();
        if (ae != null && ae.getPlan() != null){
            sb.append(", "+"Plan: "+ae.getPlan().getName());
        }
        else {
            sb.append(", "+"no Intention");
        }
        return sb.toString();
    }

}
