package at.pririvan.aaa.stage;

/**
 * Thrown when a stage cannot be loaded.
 */
public class StageException extends Exception {

    public StageException(String message) {
        super(message);
    }

    public StageException(String message, Throwable cause) {
        super(message, cause);
    }
}
