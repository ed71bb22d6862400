/*
 * Checked exception that wraps an underlying cause, such as a JSON read failure.
 */
package json;

public class JsonFormatException extends Exception {
    public JsonFormatException(Throwable cause) {
        super(cause);
    }
}
