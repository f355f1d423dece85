package at.pririvan.aaa.agent.jam.types;

import java.io.Serializable;

/**
 * Something that can be evaluated against a binding to a value.
 */
public interface Expression extends Serializable {

    Value eval(Binding b);

    String verboseString(Binding b);

    String formattedString(Binding b);
}
