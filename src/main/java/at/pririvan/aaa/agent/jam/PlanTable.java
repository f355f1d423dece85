package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The plan library: plans by goal name, the conclude plans, and the perceive plans by relation
 * name. The lists returned are never null.
 */
class PlanTable implements Serializable {

    private final Map<String, DList<Plan>> goalPlans = new HashMap<String, DList<Plan>>();
    private final DList<Plan> concludePlans = new DList<Plan>();
    private final Map<String, DList<Plan>> perceiveAssertPlans = new HashMap<String, DList<Plan>>();
    private final Map<String, DList<Plan>> perceiveRetractPlans = new HashMap<String, DList<Plan>>();

    PlanTable() { }

    /** Files p under each specification it has. */
    void add(Plan p) {
        if (p.getGoalSpecification() != null) {
            listOf(goalPlans, p.getGoalSpecification().getName()).add(p);
        }
        if (p.getConcludeSpecification() != null) {
            concludePlans.add(p);
        }
        if (p.getPerceiveSpecification() != null) {
            listOf(p.isPerceiveRetract() ? perceiveRetractPlans : perceiveAssertPlans,
                    p.getPerceiveSpecification().getName()).add(p);
        }
    }

    private static DList<Plan> listOf(Map<String, DList<Plan>> map, String name) {
        DList<Plan> l = map.get(name);
        if (l == null) {
            l = new DList<Plan>();
            map.put(name, l);
        }
        return l;
    }

    private static DList<Plan> get(Map<String, DList<Plan>> map, String name) {
        DList<Plan> l = map.get(name);
        return (l == null) ? new DList<Plan>() : l;
    }

    /** Plans whose GOAL relation has this name. Never null. */
    DList<Plan> getPlans(String goalName) {
        return get(goalPlans, goalName);
    }

    /** All plans with a CONCLUDE relation. Never null. */
    DList<Plan> getConcludePlans() {
        return concludePlans;
    }

    DList<Plan> getPerceiveAssertPlans(String relationName) {
        return get(perceiveAssertPlans, relationName);
    }

    DList<Plan> getPerceiveRetractPlans(String relationName) {
        return get(perceiveRetractPlans, relationName);
    }
}
