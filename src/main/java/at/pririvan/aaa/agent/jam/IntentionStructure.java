package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The goal stacks of an interpreter. Each top-level goal heads a stack: a goal with an intention
 * (a plan being executed) may have one subgoal, posted by that plan. A goal without intention is
 * always the leaf of its stack; it gets an intention from an applicable plan list (APL).
 * <p>
 * The interpreter changes the structure only while it holds the structure's lock (the appraiser
 * locks it too). The detail panel reads {@link #getToplevelGoals()}, a copy published once a
 * cycle, and {@link #getCurrentGoal()} on the Swing thread.
 */
public class IntentionStructure implements Serializable {

    /** Highest top-level intended utility first. */
    private static final Comparator<Goal> BY_UTILITY = new Comparator<Goal>() {
        public int compare(Goal g1, Goal g2) {
            return Float.compare(g2.getTopLevelIntendedUtility(), g1.getTopLevelIntendedUtility());
        }
    };

    private final AbstractInterpreter interpreter;
    private final DList<Goal> toplevelGoals = new DList<Goal>();
    private volatile DList<Goal> publishedGoals = new DList<Goal>();
    private volatile Goal currentGoal = null;

    IntentionStructure(AbstractInterpreter pInterpreter) {
        interpreter = pInterpreter;
    }

    /**
     * The top-level goals as they were at the end of the last cycle (or parse): a copy that the
     * Swing thread can read while the interpreter goes on.
     */
    public DList<Goal> getToplevelGoals() {
        return publishedGoals;
    }

    /** The top-level goal of the stack that made the last step, or null. */
    public Goal getCurrentGoal() {
        return currentGoal;
    }

    /** All goals in the structure whose goal relation is a behaviour. */
    DList<Goal> getBehaviourGoals() {
        DList<Goal> result = new DList<Goal>();
        for (Goal top : toplevelGoals) {
            for (Goal g = top; g != null; g = g.getSubgoal()) {
                if (g.getGoalAction() != null && g.getGoalAction().getRelation().isBehaviour()) {
                    result.add(g);
                }
            }
        }
        return result;
    }

    /**
     * Sorts the structure's own list of top-level goals, highest intended utility first, and
     * returns it: removing through its iterator removes the stack.
     */
    List<Goal> getSortedToplevelGoals() {
        Collections.sort(toplevelGoals, BY_UTILITY);
        return toplevelGoals;
    }

    AgentLogger getLog() {
        return interpreter.getLog();
    }

    /**
     * Runs the body of p under b to its end at once (observer, perceive plans). A subgoal in it is
     * posted as a new top-level goal.
     */
    void executePlan(Plan p, Binding b) {
        runToEnd(p.getBody(), b);
    }

    /**
     * Posts g again without intention and subgoals. A goal that is not in the structure any more
     * becomes a top-level goal again.
     */
    void addRetryGoal(Goal g) {
        AbstractGoal ag = (AbstractGoal) g;
        dropSubgoals(ag);
        ag.clearIntention();
        ag.setStatus(Goal.Status.ACTIVE);
        if (ag.getPrevGoal() == null && !toplevelGoals.contains(ag)) {
            toplevelGoals.add(ag);
        }
    }

    /**
     * Gives the element's goal that intention, unless the goal has one already or is not active
     * any more. A CONCLUDE element becomes a new top-level data driven goal.
     */
    void intend(APLElement e) {
        Goal g = e.getFromGoal();
        if (g == null) {
            DataDrivenGoal ddg = new DataDrivenGoal(e.getPlan().getConcludeSpecification(), this);
            ddg.setGoalBinding(e.getBinding());
            ddg.setIntention(e);
            toplevelGoals.add(ddg);
        } else if (g.getStatus() == Goal.Status.ACTIVE && g.getIntention() == null) {
            ((AbstractGoal) g).setIntention(e);
        } else {
            return;
        }
        if (getLog().getShowAPLorIS()) {
            getLog().info(interpreter.getName() + " intends " + e);
        }
    }

    /** Posts ga (relation and utility evaluated under b) as a new top-level goal without intention. */
    Goal addGoal(GoalAction ga, Binding b) {
        Goal g = new RequestedGoal(this, ga, b, null);
        toplevelGoals.add(g);
        return g;
    }

    /** Removes g (and its subgoals) from the structure, if it is still there. */
    void removeGoal(Goal g) {
        if (toplevelGoals.remove(g)) {
            dropSubgoals(g);
            g.setStatus(Goal.Status.ABANDONED);
        }
    }

    boolean hasGoals() {
        return !toplevelGoals.isEmpty();
    }

    /**
     * Builds the APL of a level. Level 0: first every ACHIEVE goal whose relation holds succeeds
     * and every MAINTAIN goal whose relation holds becomes idle; then for each leaf goal without
     * intention, one element per binding of each plan whose GOAL matches it and whose
     * PRECONDITION and CONTEXT hold (a subgoal without any fails), and one for each CONCLUDE plan
     * that matches a new fact. Level n &gt; 0: the CONCLUDE plans that match the APL fact of
     * level n-1.
     *
     * @param level   the level
     * @param aplFact the APL fact of the level below; unused for level 0
     */
    APL getAPL(int level, Relation aplFact) {
        APL apl = new APL();
        PlanTable pt = interpreter.getPlanLibrary();
        if (level == 0) {
            for (Goal top : toplevelGoals) {
                addGoalElements(top, apl, pt);
            }
            for (Plan p : pt.getConcludePlans()) {
                for (Binding b : interpreter.getWorldModel().getWMBindingList(
                        new Binding(p.getSymbolMap()), p.getConcludeSpecification(), false)) {
                    if (b.hasNewWMBinding()) {
                        addIfApplicable(p, null, b, apl);
                    }
                }
            }
        } else {
            for (Plan p : pt.getConcludePlans()) {
                Binding b = new Binding(p.getSymbolMap());
                if (Relation.unify(p.getConcludeSpecification(), b, aplFact, null)) {
                    addIfApplicable(p, null, b, apl);
                }
            }
        }
        return apl;
    }

    private void addGoalElements(Goal top, APL apl, PlanTable pt) {
        for (Goal g = top; g != null; g = g.getSubgoal()) {
            if (g.getStatus() != Goal.Status.ACTIVE) {
                return;
            }
            if (isSatisfied(g)) {
                AbstractGoal ag = (AbstractGoal) g;
                dropSubgoals(ag);
                ag.clearIntention();
                // a top-level MAINTAIN goal stays, idle while its relation holds
                if (!(g.getGoalAction() instanceof MaintainGoalAction && g.getPrevGoal() == null)) {
                    finish(ag, true);
                }
                return;
            }
            if (g.getIntention() == null) {
                int before = apl.size();
                for (Plan p : pt.getPlans(g.getName())) {
                    Binding b = new Binding(p.getSymbolMap());
                    if (((AbstractGoal) g).matchRelation(p.getGoalSpecification().getRelation(), b)) {
                        addIfApplicable(p, g, b, apl);
                    }
                }
                if (apl.size() == before && g.getPrevGoal() != null) {
                    getLog().info(interpreter.getName() + ": no plan for subgoal " + g);
                    finish(g, false);
                }
                return;
            }
        }
    }

    /** ACHIEVE and MAINTAIN goals hold when their relation matches the world model. */
    private boolean isSatisfied(Goal g) {
        GoalAction ga = g.getGoalAction();
        Binding b = g.getGoalBinding();
        if (ga instanceof AchieveGoalAction) {
            return interpreter.getWorldModel().match(ga.getRelation(), b);
        }
        if (ga instanceof MaintainGoalAction) {
            return interpreter.getWorldModel().match(ga.getRelation(), (b == null) ? null : new Binding(b));
        }
        return false;
    }

    private void addIfApplicable(Plan p, Goal g, Binding b, APL apl) {
        DList<Binding> bindings = new DList<Binding>(b);
        if (p.checkPrecondition(bindings) && p.checkContext(bindings)) {
            for (Binding pb : bindings) {
                apl.add(new APLElement(p, g, pb));
            }
        }
    }

    /**
     * Runs one step of the plan of the highest-utility stack that has a plan to run (stacks whose
     * leaf waits for an intention are passed over).
     */
    void runStep() {
        for (Goal top : getSortedToplevelGoals()) {
            if (top.getStatus() != Goal.Status.ACTIVE) {
                continue;
            }
            Goal leaf = top;
            while (leaf.getSubgoal() != null) {
                leaf = leaf.getSubgoal();
            }
            AbstractGoal ag = (AbstractGoal) leaf;
            PlanRuntimeState rt = ag.getRuntimeState();
            if (rt != null) {
                currentGoal = top;
                switch (rt.step(ag)) {
                    case SUBGOAL:
                        ag.setSubgoal(new RequestedGoal(this, rt.getPendingSubgoal(), rt.getBinding(), ag));
                        break;
                    case SUCCEEDED:
                        planSucceeded(ag);
                        break;
                    case FAILED:
                        planFailed(ag);
                        break;
                    default:
                        break;
                }
                return;
            }
        }
        currentGoal = null;
    }

    /**
     * The goal's plan succeeded: the plan's bindings go back to the goal's variables, an ACHIEVE
     * or MAINTAIN relation is asserted, and the goal is done (a top-level MAINTAIN goal stays).
     */
    private void planSucceeded(AbstractGoal g) {
        Plan p = g.getIntention().getPlan();
        Binding pb = g.getRuntimeState().getBinding();
        g.clearIntention();
        GoalAction ga = g.getGoalAction();
        if (ga != null) {
            Relation.unify(ga.getRelation(), g.getGoalBinding(), p.getGoalSpecification().getRelation(), pb);
            if (!(ga instanceof PerformGoalAction)) {
                interpreter.getWorldModel().assertRelation(ga.getRelation(), g.getGoalBinding());
            }
            if (ga instanceof MaintainGoalAction && g.getPrevGoal() == null) {
                return;
            }
        }
        finish(g, true);
    }

    /**
     * The goal's plan failed: its FAILURE body runs, an interpreter that asserts APLs asserts
     * FailedIntention goalRelation plan, and the goal is left without intention to look for a
     * plan again (a data driven goal fails).
     */
    private void planFailed(AbstractGoal g) {
        Plan p = g.getIntention().getPlan();
        Binding pb = g.getRuntimeState().getBinding();
        g.clearIntention();
        if (getLog().getShowActionFailure()) {
            getLog().info(interpreter.getName() + ": plan " + p.getName() + " failed for " + g);
        }
        runToEnd(p.getFailureBody(), pb);
        if (g.getGoalAction() == null) {
            finish(g, false);
        } else if (interpreter.assertsAPLs()) {
            ExpList args = new ExpList();
            args.add(Value.newValue(IntentionPair.goalRelationOf(g)));
            args.add(Value.newValue(p));
            interpreter.getWorldModel().assertRelation(new Relation("FailedIntention", args), null);
        }
    }

    /** Ends g; a subgoal tells its parent's plan how it ended. */
    private void finish(Goal g, boolean succeeded) {
        g.setStatus(succeeded ? Goal.Status.SUCCEEDED : Goal.Status.FAILED);
        Goal prev = g.getPrevGoal();
        if (prev != null) {
            prev.setSubgoal(null);
            PlanRuntimeState rt = ((AbstractGoal) prev).getRuntimeState();
            if (rt != null) {
                rt.subgoalDone(succeeded);
            }
        }
    }

    private void dropSubgoals(Goal g) {
        for (Goal s = g.getSubgoal(); s != null; s = s.getSubgoal()) {
            s.setStatus(Goal.Status.ABANDONED);
        }
        g.setSubgoal(null);
    }

    private void runToEnd(DList<Action> body, Binding b) {
        PlanRuntimeState rt = new PlanRuntimeState(body, b);
        while (true) {
            PlanRuntimeState.State s = rt.step(null);
            if (s == PlanRuntimeState.State.SUBGOAL) {
                addGoal(rt.getPendingSubgoal(), new Binding(rt.getBinding()));
                rt.subgoalDone(true);
            } else if (s == PlanRuntimeState.State.WAITING) {
                getLog().warning(interpreter.getName() + ": a WAIT ends a plan body that runs at once");
                return;
            } else if (s != PlanRuntimeState.State.RUNNING) {
                return;
            }
        }
    }

    /** Removes the top-level goals that are no longer active. */
    void removeFinishedGoals() {
        for (Iterator<Goal> it = toplevelGoals.iterator(); it.hasNext(); ) {
            Goal g = it.next();
            if (g.getStatus() != Goal.Status.ACTIVE) {
                it.remove();
                if (g == currentGoal) {
                    currentGoal = null;
                }
            }
        }
    }

    /** Publishes the copy of the top-level goals that {@link #getToplevelGoals()} returns. */
    void publish() {
        DList<Goal> copy = new DList<Goal>();
        copy.addAll(toplevelGoals);
        publishedGoals = copy;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("Intention structure:");
        for (Goal top : toplevelGoals) {
            String indent = "\n  ";
            for (Goal g = top; g != null; g = g.getSubgoal()) {
                sb.append(indent + g);
                indent += "  ";
            }
        }
        return sb.toString();
    }
}
