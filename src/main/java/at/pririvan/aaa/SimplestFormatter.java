package at.pririvan.aaa;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * SKELETON
 */
class SimplestFormatter extends Formatter {

    public String format(LogRecord r) { throw new UnsupportedOperationException(); }
}
