/*
 * A parse error that keeps the parser's token details and puts the file name in front of its
 * message, as in "(File: a.jam) " followed by the parser's text.
 */
package at.pririvan.aaa.agent.jam;

public class FileParseException extends ParseException {
    private final String filename;

    public FileParseException(ParseException pe, String pfilename) {
        super(pe.currentToken, pe.expectedTokenSequences, pe.tokenImage);
        filename = pfilename;
    }

    @Override
    public final String getMessage() {
        return "(File: " + filename + ") " + super.getMessage();
    }
}
