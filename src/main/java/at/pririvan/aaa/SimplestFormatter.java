package at.pririvan.aaa;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats each log record as one line: the level, the logger's name (when it has one), the
 * message, and the exception (when there is one) in its short form.
 */
class SimplestFormatter extends Formatter {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public String format(LogRecord r) {
        StringBuilder sb = new StringBuilder();
        sb.append(r.getLevel().getName());
        String name = r.getLoggerName();
        if (name != null && !name.equals("")) {
            sb.append(" [").append(name).append(']');
        }
        sb.append(": ").append(formatMessage(r));
        if (r.getThrown() != null) {
            sb.append(" (").append(r.getThrown()).append(')');
        }
        sb.append(LINE_SEPARATOR);
        return sb.toString();
    }
}
