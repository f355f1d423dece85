package at.pririvan.aaa.agent.jam;

import at.pririvan.aaa.agent.jam.types.Binding;
import at.pririvan.aaa.agent.jam.types.ExpList;
import at.pririvan.aaa.agent.jam.types.Expression;
import at.pririvan.aaa.agent.jam.types.SymbolMap;
import at.pririvan.aaa.agent.jam.types.Value;
import at.pririvan.aaa.agent.jam.types.ValueString;
import at.pririvan.aaa.agent.jam.types.Variable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A named relation with a list of argument expressions, as used in goals, facts and the world
 * model.
 * <p>
 * Some relation names carry the semantics of the emotion relations. Their layouts are
 * (<code>pred args</code> is the behaviour part, see {@link #getSubRelation(Binding)}):
 * <ul>
 * <li><code>AgentWantsTo/IWantTo pred args responsible</code> (prospects, success value 0)</li>
 * <li><code>AgentDid/IDid pred args responsible</code> (success value 1)</li>
 * <li><code>AgentFailedTo/IFailedTo pred args responsible</code> (success value -1)</li>
 * <li><code>help/hinder pred args</code> (behaviour goals, success value 1 and -1)</li>
 * <li><code>Standard pred args value</code></li>
 * <li><code>PrefFor name value</code></li>
 * <li><code>Request action actor args</code> and <code>Success action actor args result</code></li>
 * </ul>
 */
public class Relation implements Serializable {

    private static final String REQUEST = "Request";
    private static final String SUCCESS = "Success";
    private static final String AGENT_WANTS = "AgentWantsTo";
    private static final String I_WANT = "IWantTo";
    private static final String AGENT_DID = "AgentDid";
    private static final String I_DID = "IDid";
    private static final String AGENT_FAILED = "AgentFailedTo";
    private static final String I_FAILED = "IFailedTo";
    private static final String HELP = "help";
    private static final String HINDER = "hinder";
    private static final String STANDARD = "Standard";
    private static final String PREFERENCE = "PrefFor";

    /**
     * The placeholder that variableQuestionMarks turns into a variable.
     */
    private static final String QUESTION_MARK = "?";

    private final String name;
    private final ExpList args;

    /**
     * Creates a relation that uses the given argument list itself (it is not copied).
     *
     * @param pName  the relation name
     * @param pArgs  the argument expressions
     */
    Relation(String pName, ExpList pArgs) {
        name = pName;
        args = pArgs;
    }

    /**
     * Copies a relation, evaluating each of its arguments under the binding. The copy holds only
     * values; a variable without a value becomes {@link Value#UNDEFINED}.
     *
     * @param pRel  the relation to copy
     * @param pBinding  the binding to evaluate the arguments under; may be null
     */
    Relation(Relation pRel, Binding pBinding) {
        name = pRel.name;
        args = pRel.args.explistEval(pBinding);
    }

    /**
     * Builds the relation <code>Success action actor args... result</code>.
     */
    public static Relation newSuccessRelation(ExpList pArgs) {
        return new Relation(SUCCESS, pArgs);
    }

    /**
     * Builds the relation <code>Request action actor args...</code>.
     */
    public static Relation newRequestRelation(ExpList pArgs) {
        return new Relation(REQUEST, pArgs);
    }

    /**
     * Unifies two relations. They unify if the names are equal, the first has at most as many
     * arguments as the second, and each argument of the first unifies with the argument of the
     * second at the same position. An argument whose value is undefined (a variable unbound in
     * its binding, or with a null binding) matches any value; a variable gets bound to that value
     * if its binding is not null. Other arguments must be equal.
     * <p>
     * If the relations do not unify, both bindings are left unchanged.
     *
     * @param r1  the pattern
     * @param b1  the binding of the pattern; may be null
     * @param r2  the relation matched
     * @param b2  the binding of r2; may be null
     * @return true if the relations unify
     */
    static boolean unify(Relation r1, Binding b1, Relation r2, Binding b2) {
        if (!r1.name.equals(r2.name) || r1.args.size() > r2.args.size()) {
            return false;
        }
        // Values found for unbound variables are only kept here until the whole relation matched,
        // so a failed match binds nothing. A later occurrence of the variable sees its new value.
        Map<Variable, Value> pending1 = new HashMap<Variable, Value>();
        Map<Variable, Value> pending2 = (b1 == b2) ? pending1 : new HashMap<Variable, Value>();
        Iterator<Expression> it2 = r2.args.iterator();
        for (Expression e1 : r1.args) {
            Expression e2 = it2.next();
            Value v1 = valueOf(e1, b1, pending1);
            Value v2 = valueOf(e2, b2, pending2);
            if (v1 == Value.UNDEFINED) {
                if (v2 != Value.UNDEFINED && b1 != null && e1 instanceof Variable) {
                    pending1.put((Variable) e1, v2);
                }
            } else if (v2 == Value.UNDEFINED) {
                if (b2 != null && e2 instanceof Variable) {
                    pending2.put((Variable) e2, v1);
                }
            } else if (!v1.eq(v2)) {
                return false;
            }
        }
        bindAll(pending1, b1);
        if (pending2 != pending1) {
            bindAll(pending2, b2);
        }
        return true;
    }

    private static Value valueOf(Expression pExp, Binding pBinding, Map<Variable, Value> pPending) {
        Value v = pPending.get(pExp);
        return (v != null) ? v : pExp.eval(pBinding);
    }

    private static void bindAll(Map<Variable, Value> pPending, Binding pBinding) {
        for (Map.Entry<Variable, Value> e : pPending.entrySet()) {
            pBinding.setValue(e.getKey(), e.getValue());
        }
    }

    String getName() {
        return name;
    }

    ExpList getArgs() {
        return args;
    }

    /**
     * The relation in plan syntax: the name, then the arguments, separated by blanks.
     */
    String formattedString(Binding b) {
        return args.isEmpty() ? name : name + " " + args.formattedString(b);
    }

    /**
     * The name and the detailed strings of the arguments.
     */
    public String verboseString(Binding b) {
        return args.isEmpty() ? name : name + " " + args.verboseString(b);
    }

    /**
     * The name and the values of the arguments under b, separated by blanks. It serves as a map
     * key, so equal relations always give the same string.
     */
    String simpleString(Binding b) {
        StringBuffer sb = new StringBuffer(name);
        for (Expression e : args) {
            sb.append(' ').append(e.eval(b));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return simpleString(null);
    }

    /**
     * The agent responsible for the behaviour: the last argument of the AgentWantsTo, IWantTo,
     * AgentDid, IDid, AgentFailedTo and IFailedTo relations, and the name of a PrefFor relation.
     *
     * @return the responsible agent, or null for any other relation
     */
    String getResponsible() {
        if (isFact()) {
            return args.getLast().eval(null).getString();
        }
        if (name.equals(PREFERENCE)) {
            return getPreferenceName(null);
        }
        return null;
    }

    /**
     * True for the prospect relations AgentWantsTo and IWantTo.
     */
    boolean isProspect() {
        return isAgentWants() || isIWant();
    }

    /**
     * True for the behaviour goal relations help and hinder.
     */
    boolean isBehaviour() {
        return name.equals(HELP) || name.equals(HINDER);
    }

    boolean isAgentWants() {
        return name.equals(AGENT_WANTS);
    }

    boolean isIWant() {
        return name.equals(I_WANT);
    }

    /**
     * The success value: 1 for AgentDid, IDid and help, -1 for AgentFailedTo, IFailedTo and
     * hinder, 0 for every other relation (the prospects among them).
     */
    int getSuccessValue(Binding b) {
        if (name.equals(AGENT_DID) || name.equals(I_DID) || name.equals(HELP)) {
            return 1;
        }
        if (name.equals(AGENT_FAILED) || name.equals(I_FAILED) || name.equals(HINDER)) {
            return -1;
        }
        return 0;
    }

    /**
     * The value of a <code>Standard pred args value</code> relation: its last argument.
     */
    float getStandardValue(Binding b) {
        return (float) args.getLast().eval(b).getReal();
    }

    /**
     * The value of a <code>PrefFor name value</code> relation: its last argument.
     */
    float getPreferenceValue(Binding b) {
        return (float) args.getLast().eval(b).getReal();
    }

    /**
     * The name of a <code>PrefFor name value</code> relation: its first argument.
     */
    String getPreferenceName(Binding b) {
        return args.getFirst().eval(b).getString();
    }

    /**
     * The prospect a fact fulfils or disappoints: AgentWantsTo with the same arguments for
     * AgentDid and AgentFailedTo, IWantTo for IDid and IFailedTo.
     *
     * @return the prospect, or null for any other relation
     */
    Relation getCorrespondingProspect() {
        if (name.equals(AGENT_DID) || name.equals(AGENT_FAILED)) {
            return new Relation(AGENT_WANTS, new ExpList(args));
        }
        if (name.equals(I_DID) || name.equals(I_FAILED)) {
            return new Relation(I_WANT, new ExpList(args));
        }
        return null;
    }

    /**
     * The behaviour part <code>pred args</code> of a fact, standard or goal relation, evaluated
     * under b: a relation named after the first argument, with the following arguments. The last
     * argument (the responsible agent of a fact, the value of a standard) is left out, except for
     * other relations such as help and hinder.
     */
    Relation getSubRelation(Binding b) {
        ExpList subArgs = args.explistEval(b);
        String pred = ((Value) subArgs.removeFirst()).getString();
        if (isFact() || name.equals(STANDARD)) {
            subArgs.removeLast();
        }
        return new Relation(pred, subArgs);
    }

    /**
     * A copy of this relation in which each string argument "?" is a new variable of the symbol
     * map, so that it matches anything in {@link #unify(Relation, Binding, Relation, Binding)}.
     */
    Relation variableQuestionMarks(SymbolMap s) {
        ExpList newArgs = new ExpList();
        int i = 0;
        for (Expression e : args) {
            i++;
            if (e instanceof ValueString && QUESTION_MARK.equals(((Value) e).getString())) {
                newArgs.add(s.getVariable(QUESTION_MARK + i));
            } else {
                newArgs.add(e);
            }
        }
        return new Relation(name, newArgs);
    }

    /**
     * True for the six fact relations whose last argument is the responsible agent.
     */
    private boolean isFact() {
        return isProspect() || name.equals(AGENT_DID) || name.equals(I_DID)
                || name.equals(AGENT_FAILED) || name.equals(I_FAILED);
    }
}
