package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.DList;

import java.io.Serializable;

/**
 * SKELETON
 */
class PlanTable implements Serializable {

    PlanTable() { }

    void add(Plan p) { throw new UnsupportedOperationException(); }

    /** Plans whose GOAL relation has this name. Never null. */
    DList<Plan> getPlans(String goalName) { throw new UnsupportedOperationException(); }

    /** All plans with a CONCLUDE relation. Never null. */
    DList<Plan> getConcludePlans() { throw new UnsupportedOperationException(); }

    DList<Plan> getPerceiveAssertPlans(String relationName) { throw new UnsupportedOperationException(); }

    DList<Plan> getPerceiveRetractPlans(String relationName) { throw new UnsupportedOperationException(); }
}
