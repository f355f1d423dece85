package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.DList;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Expression;
import at.pririvan.aaa.agent.jam.types.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class to store and handle user-defined functions that appear inside plans.  User can define new functions by creating
 * a class that implements Functions
 *
 */
public class UserFunctions implements Functions {

    private final AgentLogger log;
    private final Interpreter interpreter;
    //for pathMap:
    private Map<String, Map<String, List<String>>> pathMap = null;
    /**
     * Sim time in ms recorded by initTime. It stays 0 until initTime runs, so
     * checkTimeSmallerMillis before that measures from sim time 0.
     */
    private long timeStamp = 0; // for timing

    /**
     * Creates user-defined functions
     *
     * @param pInterpreter  interpreter of runtime interpreter object
     */
    UserFunctions(Interpreter pInterpreter) {
        interpreter = pInterpreter;
        log = pInterpreter.getLog();
    }

    /** ****************************************************************
     * execution of user-defined function.
     **/
    public Value execute(String name, ExpList args, Binding binding, Goal currentGoal) {
        // Dispatches on the function name. Returns FALSE for a wrong argument count or when the
        // interpreter lacks the needed interface (IEnvironment or Animator), and UNDEFINED for
        // names not handled here.
        int arity = args.size();

        //////////////////// get perceived information
        if (name.equals("perceiveEnvironment")) {
            // Without an IEnvironment there are no perceptions and the call yields FALSE. A null
            // or empty event queue still counts as success.
            if (interpreter instanceof IEnvironment) {
                WorldModelTable wmt = interpreter.getWorldModel();
                WorldModelTableEvent[] eventQueue = ((IEnvironment) interpreter).getPerceptionsOf(interpreter.getName());
                if (eventQueue == null || eventQueue.length < 1) {
                    return Value.TRUE;
                }

                PlanTable pt = interpreter.getPlanLibrary();
                DList<Plan> plans = null;

                for (int i = 0; i < eventQueue.length; i++) {
                    Relation r = eventQueue[i].getRelation();
                    r = new Relation(r.getName(), r.getArgs()); // for cloning
                    switch (eventQueue[i].getType()) {
                        case ASSERT:
                            // The fact is asserted before any perceive_assert plan runs, so the
                            // plans' "when" preconditions already see it.
                            wmt.assertPerception(r);

                            // find if there is a perceive_assert plan for r
                            plans = pt.getPerceiveAssertPlans(r.getName());
                            if (plans.size() > 0) {
                                executeMatchingPlan(r, plans);
                            }
                            break;

                        case RETRACT:
                            // Likewise the fact is retracted before perceive_retract plans check
                            // their preconditions.
                            wmt.retractPerception(r);

                            // find if there is a perceive_retract plan for r
                            plans = pt.getPerceiveRetractPlans(r.getName());
                            if (plans.size() > 0) {
                                executeMatchingPlan(r, plans);
                            }
                            break;

                        default:
                            // With assertions disabled, an event of any other type is skipped
                            // silently.
                            assert false : "perceived event with unknown type neither ASSERT nor RETRACT: " + eventQueue[i].getType();
                    }
                }
            } else return Value.FALSE;
            return Value.TRUE;
        }

        //////////////////// timing by means of functions
        if (name.equals("initTime")) // () for timing
        {
            if (arity != 0) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }

            timeStamp = interpreter.currentSimTimeMillis();
            return Value.TRUE;
        }

        if (name.equals("checkTimeSmallerMillis")) {                // (long millis)
            if (arity != 1) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            Value v = (args.getFirst()).eval(binding);
            long diff = v.getLong();
            // FALSE only when elapsed time strictly exceeds the limit. With timeStamp 1000, now
            // 1500 and millis 500, 500 > 500 is false, so TRUE.
            if (interpreter.currentSimTimeMillis() - timeStamp > diff)
                return Value.FALSE;
            return Value.TRUE;
        }

        //(getCurrentSimTime T)
        if (name.equals("getCurrentSimTime")) {
            if (arity != 1) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            Expression varExp = args.getFirst();
            // The first argument is the variable to bind and is not evaluated.
            binding.setValue(varExp, Value.newValue(interpreter.currentSimTimeMillis()));
            return Value.TRUE;
        }

        //(getCurrentSimTimeString T)
        if (name.equals("getCurrentSimTimeString")) {
            if (arity != 1) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            Expression varExp = args.getFirst();
            // For example, 12345 ms is bound as "00:12.345".
            String timeString = formatMillis(interpreter.currentSimTimeMillis());
            binding.setValue(varExp, Value.newValue(timeString));
            return Value.TRUE;
        }

        //(getResponsible Res app)
        if (name.equals("getResponsible")) {
            if (arity != 2) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                // The last argument must evaluate to an Appraisal object, or the cast throws.
                Value v = args.getLast().eval(binding);
                Appraisal app = (Appraisal) v.getObject();
                Expression varExp = args.getFirst();
                binding.setValue(varExp, Value.newValue(app.getRelation().getResponsible()));
                return Value.TRUE;
            } else return Value.FALSE;
        }

        //(getIntensity Int app)
        if (name.equals("getIntensity")) {
            if (arity != 2) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                Value v = args.getLast().eval(binding);
                Appraisal app = (Appraisal) v.getObject();
                Expression varExp = args.getFirst();
                binding.setValue(varExp, Value.newValue(app.getIntensity()));
                return Value.TRUE;
            } else return Value.FALSE;
        }

        //(getPathFromTo Path StartLocation EndLocation)
        if (name.equals("getPathFromTo")) {
            if (arity != 3) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                // getNth is 1-based here: 1 is the output variable, 2 the start and 3 the end
                // location.
                Expression varExp = args.getNth(1);

                Value v1 = (args.getNth(2)).eval(binding);
                Value v2 = (args.getNth(3)).eval(binding);

                String start = v1.getString();
                String end = v2.getString();

                // An unreachable end has no entry, so the path binds as an empty string. A
                // reachable one binds as space-separated steps, excluding the start.
                binding.setValue(varExp, Value.newValue(this.listToString(this.getPath(start, end))));
                return Value.TRUE;
            } else return Value.FALSE;
        }

        //(getDistanceFromTo Cost StartLocation EndLocation)
        if (name.equals("getDistanceFromTo")) {
            if (arity != 3) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                Expression varExp = args.getNth(1);

                Value v1 = (args.getNth(2)).eval(binding);
                Value v2 = (args.getNth(3)).eval(binding);

                String start = v1.getString();
                String end = v2.getString();

                // Distance counts steps. Start equal to end gives 0 without building the path map.
                binding.setValue(varExp, Value.newValue(this.getDistance(start, end)));
                return Value.TRUE;
            } else return Value.FALSE;
        }

        //(getStepsFrom Steps StartLocation)
        if (name.equals("getStepsFrom")) {
            if (arity != 2) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                Expression varExp = args.getNth(1);

                Value v1 = (args.getNth(2)).eval(binding);

                String start = v1.getString();

                // Binds the direct neighbours of start, space-separated.
                binding.setValue(varExp, Value.newValue(this.listToString(this.getSteps(start))));
                return Value.TRUE;
            } else return Value.FALSE;
        }

        //(worldAction action Arg0 ...)
        if (name.equals("worldAction")) {
            if (arity < 1) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                // Every argument is evaluated. The first is the action name and the rest are
                // passed to requestAction in order.
                ExpList evaldExpList = args.explistEval(binding);
                if (evaldExpList.allDefined()) { // all arguments are defined
                    List<Value> newArgs = evaldExpList.asValueList(binding);
                    Value v = newArgs.remove(0);
                    String action = v.getString();
                    log.info(interpreter.getName() + " tries action " + action + " on World Model, arguments: (" + newArgs + ")");
                    // FALSE when the environment refuses the action or any argument was undefined.
                    if (((IEnvironment) interpreter).requestAction(interpreter.getName(), action, newArgs)) {
                        return Value.TRUE;
                    }
                } else log.warning(interpreter.getName() + ": worldAction called with undefined argument" +
                        ", args: " + args.formattedString(binding));
            }
            return Value.FALSE;
        }

        //getConformance(A Action, T Target, R Responsible)
        if (name.equals("getConformance")) {
            if (arity < 3) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                // The last argument is the output variable. It is dropped from the evaluated list,
                // so (getConformance A T R C) builds AgentWantsTo(A T R).
                Expression varExp = args.getLast();
                ExpList evaldExpList = args.explistEval(binding);
                evaldExpList.removeLast();

                Relation rel = new Relation("AgentWantsTo", evaldExpList);

                // The candidate is compared against all "Standard" relations currently in the
                // world model.
                float conformance = Appraiser.getConformance(new WorldModelRelation(rel),
                        interpreter.getWorldModel().getRelations("Standard"), log);

                binding.setValue(varExp, Value.newValue(conformance));
                return Value.TRUE;
            } else return Value.FALSE;
        }

        if (name.equals("metaProcessing")) // (apl)
        {
            if (arity != 1) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                // Moves at most one FailedIntention fact from the world model into the meta data
                // before candidates are checked.
                saveFailedIntention();

                Value v = (args.getFirst()).eval(binding);
                APL apl = (APL) v.getObject();
                APLElement bestElem = apl.getUtilityRandom();
                IntentionPair bestIP;
                // Each pass removes bestElem from the APL, so the loop ends once no candidate is
                // left or a candidate has not failed recently.
                while (bestElem != null && interpreter.getMetaData().intentionFailedRecently(bestIP = new IntentionPair(bestElem))) {
                    boolean abandonGoal = true;
                    Goal g = bestElem.getFromGoal();
                    // did we find a plan for the goal already, i.e. is the next element in the list still part of this goal?
                    interpreter.getMetaData().saveFailedIntention(null); // this 'resets' the information about recent failures (floating emotions...)
                    for (APLElement aplel : apl.getIntentions()) {
                        if (aplel == bestElem) continue;
                        if (aplel.getFromGoal() == g) { // if that happens, we have to keep the goal somehow
                            abandonGoal = false;
                            log.info("Meta: Found one more APLElement instead of avoided recently failed one:\n" + aplel);
                            break;
                        }
                    }
                    // if not, we either need to interpret the meta level goal again (if it is toplevel) or drop it
                    if (abandonGoal) {
                        Goal prevGoal = g.getPrevGoal();
                        if (prevGoal != null) { // wasn't a meta level goal after all
                            Goal prevprevGoal = prevGoal.getPrevGoal();
                            if (prevprevGoal != null) {
                                interpreter.getMetaData().saveFailedIntention(new IntentionPair(prevGoal.getIntention())); // this time it will not be avoided because of emotions!
                                interpreter.getIntentionStructure().addRetryGoal(prevprevGoal); // instead we try the action one level up this time
                            } else if (prevGoal.getGoalAction() instanceof MaintainGoalAction) {
                                interpreter.getMetaData().saveFailedIntention(new IntentionPair(prevGoal.getIntention()));
                                interpreter.getIntentionStructure().addRetryGoal(prevGoal);
                                log.info("Meta: start corresponding toplevel maintain goal again: " + prevGoal);
                            } else {
                                prevGoal.setStatus(Goal.Status.ABANDONED);
                                log.info("Meta: dropped corresponding failed toplevel goal: " + prevGoal);
                            }
                        } // otherwise, look for a new plan for the current goal
                        else if (g.getGoalAction() instanceof MaintainGoalAction) {
                            interpreter.getIntentionStructure().addRetryGoal(g);
                            log.info("Meta: start toplevel maintain goal again: " + g);
                        } else {
                            g.setStatus(Goal.Status.ABANDONED);
                            log.info("Meta: dropped a recently failed toplevel goal: " + g);
                        }
                    }
                    apl.remove(bestElem);
                    bestElem = apl.getUtilityRandom();
                }
                // bestElem is null when every candidate was removed. Nothing is intended then, but
                // the call still returns TRUE.
                if (bestElem != null) {
                    interpreter.getIntentionStructure().intend(bestElem);
                }
                return Value.TRUE;
            }
            return Value.FALSE;
        }

        if (name.equals("getMood")) // (mood)
        {
            if (arity != 1) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof IEnvironment) {
                Expression varExp = args.getFirst();
                float mood = interpreter.getMetaData().getMood();

                binding.setValue(varExp, Value.newValue(mood));
                return Value.TRUE;
            } else return Value.FALSE;
        }

        /* (animate Task Actor Action Arguments)
         * Actor does Action with Arguments.
         * Arguments is a list. 
         * Its length depends on the animated action.
         * Task is a binding variable returning Animator.ITask instance. 
         * This Task can be checked for completeness by (animCompleteTest Task)
         */
        if (name.equals("animate")) {
            if (arity < 3) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof Animator) {
                Expression varTask = args.getFirst();

                // The task variable is dropped from the evaluated arguments. The next two values
                // are actor and action name, and the remainder goes to animate.
                ExpList evaldExpList = args.explistEval(binding);
                evaldExpList.removeFirst();
                List<Value> newArgs = evaldExpList.asValueList(binding);
                Value v = newArgs.remove(0);
                String actor = v.getString();
                v = newArgs.remove(0);
                String actionName = v.getString();
                log.info("ANIMATION: " + actor + " does " + actionName + ", arguments: (" + newArgs + ")");
                Animator.ITask task = ((Animator) interpreter).animate(actor, actionName, newArgs);
                binding.setValue(varTask, Value.newValue(task));
                return Value.TRUE;
            } else return Value.FALSE;
        }

        /* (animCompleteTest Task)
         * Checks if Task is completed and returns TRUE if it is otherwise FALSE.
         * Task itself has typically been generated by (animate Task ...)
         */
        if (name.equals("animCompleteTest")) {
            if (arity != 1) {
                log.warning("Invalid number of arguments: " + arity + " to function \"" + name + "\"\n");
                return Value.FALSE;
            }
            if (interpreter instanceof Animator) {
                Value v = (args.getFirst()).eval(binding);
                Animator.ITask task = (Animator.ITask) v.getObject();
                // The argument must evaluate to an Animator.ITask, usually one bound by animate.
                return (task.isFinished() ? Value.TRUE : Value.FALSE);
            } else return Value.FALSE;
        }

        // UNDEFINED tells the caller that this class does not know the name.
        return Value.UNDEFINED;
    }

    /**
     * Get path from start to end as a list of steps of Strings
     **/
    private List<String> getPath(String from, String to) {
        // The map is built lazily and only once. PathTo facts added or retracted later are not
        // reflected, because pathMap is never reset here.
        if (this.pathMap == null) {
            this.buildPathMap();
        }
        // Returns null when no path from start to end was recorded, also when start has no
        // outgoing path.
        Map<String, List<String>> toMap = pathMap.get(from);
        return (toMap == null) ? null : toMap.get(to);
    }

    /**
     * Get next steps from a String as a list Strings
     **/
    private List<String> getSteps(String from) {
        if (this.pathMap == null) {
            this.buildPathMap();
        }
        return this.getNextSteps(from);
    }

    /**
     * Get distance from start to end in steps
     **/
    private int getDistance(String from, String to) {
        if (from.equals(to)) return 0;
        if (this.pathMap == null) {
            this.buildPathMap();
        }
        // Stored paths exclude the start. A->B->C is kept as [B, C], so the distance is 2. An
        // unreachable end is infinitely far: Integer.MAX_VALUE.
        List<String> path = this.getPath(from, to);
        return (path == null) ? Integer.MAX_VALUE : path.size();
    }

    /**
     * Print a string of the elements of a string list, separated by blanks
     **/
    private String listToString(List list) {
        // A null list yields an empty string.
        String result = "";
        if (list != null) {
            for (Iterator iter = list.iterator(); iter.hasNext(); ) {
                result += iter.next();
                if (iter.hasNext()) result += " ";
            }
        }
        return result;
    }

    /**
     * Each PathTo(from to) fact is a directed one-step edge. Only locations that occur as a first
     * argument become keys of pathMap.
     */
    private void buildPathMap() {
        this.pathMap = new HashMap<String, Map<String, List<String>>>();

        WorldModelTable worldModel = interpreter.getWorldModel();
        WorldModelRelation r;
        List<WorldModelRelation> ps = worldModel.getRelations("PathTo");

        String from = null;
        String to = null;
        for (Iterator<WorldModelRelation> it = ps.iterator(); it.hasNext(); ) {
            r = it.next();
            // World model args are evaluated without a binding.
            from = r.getArgs().getFirst().eval(null).getString();
            to = r.getArgs().getLast().eval(null).getString();

            this.enterPathStep(from, to);
        }

        // enter all paths:

        for (String s : pathMap.keySet()) {
            // One-step entries for every key must exist before this loop, because path extension
            // reads other locations' neighbours.
            this.enterFullPaths(s);
        }
    }


    private void enterPathStep(String from, String to) {
        // A duplicate PathTo fact just replaces the same one-step entry.
        Map<String, List<String>> entries = pathMap.get(from);
        if (entries == null) {
            entries = new HashMap<String, List<String>>();
            pathMap.put(from, entries);
        }
        List<String> path = new ArrayList<String>();
        path.add(to);
        entries.put(to, path);
    }

    /**
     * Breadth-first search from "from": paths grow one step per round, so the first path recorded
     * for a target has the fewest steps. Paths ending at an already known target are not extended,
     * so the loop ends even with cycles.
     */
    private void enterFullPaths(String from) {
        Map<String, List<String>> toMap = pathMap.get(from);
        List<List<String>> paths = new ArrayList<List<String>>();

        // start with the one-step paths
        for (String step : getNextSteps(from)) {
            List<String> sList = new ArrayList<String>();
            sList.add(step);
            paths.add(sList);
        }

        boolean change = true;
        while (change) {
            change = false;
            List<List<String>> newPaths = new ArrayList<List<String>>();

            for (List<String> currPath : paths) {
                // extend a path, bt the way, remember it's final element
                int size = currPath.size();
                String last = currPath.get(size - 1);
                List<String> steps = getNextSteps(last);
                // Keeps paths from returning to the start, so "from" never maps to itself unless a
                // direct PathTo loop exists.
                steps.remove(from);

                // Skips stepping straight back to the previous location.
                if (size > 1) steps.remove(currPath.get(size - 2));

                for (String nextStep : steps) {
                    List<String> newPath = new ArrayList<String>(currPath);
                    newPath.add(nextStep);
                    // Existing entries, including the one-step ones, are never overwritten, which
                    // keeps the shortest path found.
                    if (toMap.get(nextStep) == null) {
                        // newPath is really new, record it
                        toMap.put(nextStep, newPath);
                        // also keep it in order to extend it further
                        newPaths.add(newPath);
                        change = true;
                    }
                }
            }
            paths = newPaths;

        } // end while change
    }

    /**
     * Only one-element entries are direct edges. Longer entries added by enterFullPaths always
     * have two or more steps.
     */
    private List<String> getNextSteps(String from) {
        List<String> result = new ArrayList<String>();
        Map<String, List<String>> paths = pathMap.get(from);
        // A location that is only ever a target has no entry and no next steps.
        if (paths != null) {
            for (List<String> p : paths.values()) {
                if (p.size() == 1) result.add(p.get(0));
            }
        }
        return result;
    }


    /**
     * Lists each origin with every target and its stored path. It returns "PathMap:" alone when
     * the map is not built.
     */
    private String pathsString() {
        StringBuffer sb = new StringBuffer("PathMap:\n");
        if (pathMap != null) {
            for (Map.Entry<String, Map<String, List<String>>> e : pathMap.entrySet()) {
                sb.append(e.getKey() + ":\n");
                Map<String, List<String>> m = e.getValue();
                for (Map.Entry<String, List<String>> innerE : m.entrySet()) {
                    sb.append("    to " + innerE.getKey() +
                            ": " + innerE.getValue() + "\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Each plan unifies against the perceived relation with a fresh binding. Every binding left
     * after the precondition check starts its own plan execution, so one perception can start a
     * plan several times.
     */
    private void executeMatchingPlan(Relation rel, DList<Plan> plans) {
        for (Plan plan : plans) {
            Binding planBinding = new Binding(plan.getSymbolMap());
            Relation planRelation = plan.getPerceiveSpecification();

            if (Relation.unify(planRelation, planBinding, rel, null)) {
                // unify returned TRUE
                // check the "when" precondition:
                DList<Binding> bindingList = new DList<Binding>(planBinding);
                if (plan.checkPrecondition(bindingList)) {
                    // bindingList may have more bindings than the original planBinding if during the check
                    // of the precondition the Jam variable have more possible instantiations (thanks to being used in
                    // the conditions. For instance
                    // (when (in Enemy Area) ...)
                    // and (readyToDepart Loc, Cred) in the world model
                    // Enemy and Area imply Loc, Cred, but also other vars
                    // e.g., the user may have used a variable A (in Enemy A) that is not known at this stage yet
                    // so as a value of the variable A we have all entities now that are in Enemy ...
                    for (Binding b : bindingList) {
                        // now adopt
                        interpreter.getIntentionStructure().executePlan(plan, b);
                    }
                }

            }
        }
    }

    /**
     * remembers one failed intention for one meta cycle (i.e. until this next successful metaProcessing)
     */
    private void saveFailedIntention() {
        // Handles only the first FailedIntention fact per call. Others stay in the world model for
        // later calls.
        List<WorldModelRelation> failedIntentions = interpreter.getWorldModel().getRelations("FailedIntention");
        if (failedIntentions.size() < 1) return;

        // otherwise, keep only the information about one failed intention for now
        WorldModelRelation failedIntentionRel = failedIntentions.get(0);
        // The fact's args hold the failed goal relation first and the failed plan last, both as
        // objects.
        Relation failedGoalRelation = (Relation) failedIntentionRel.getArgs().getFirst().eval(null).getObject();
        Plan failedPlan = (Plan) failedIntentionRel.getArgs().getLast().eval(null).getObject();
        interpreter.getMetaData().saveFailedIntention(new IntentionPair(failedGoalRelation, failedPlan));

        // cleanup
        interpreter.getWorldModel().retractRelation(failedIntentionRel, null);
    }

    /**
     * Format the given sim time (in millis) as a zero-padded digit string with separators, e.g. 00:12.345
     *
     * @param millis the sim time in ms
     * @return the formatted sim time
     */
    private String formatMillis(long millis) {
        // Pads to at least seven digits, then inserts '.' before the last three and ':' before the
        // last five. 12345 becomes "0012345", then "00:12.345". Longer values are not cut:
        // 123456789 gives "1234:56.789".
        StringBuffer sb = new StringBuffer("0000000");
        String s = Long.toString(millis);
        sb.replace(Math.max(0, sb.length() - s.length()), sb.length(), s);
        sb.insert(sb.length() - 3, '.');
        sb.insert(sb.length() - 6, ':');
        return sb.toString();
    }

}
