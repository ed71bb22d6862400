/*
 * Wraps one Gson JsonReader so callers can peek at tokens, step into and out of arrays and read
 * numbers. Each IOException, including Gson's malformed-JSON error, is rethrown as a checked
 * JsonFormatException that keeps it as cause.
 */
package json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/** Reads JSON tokens through Gson's JsonReader. */
public class JsonTokenReader {
    private final JsonReader reader;

    public JsonTokenReader(Reader in) {
        this.reader = new JsonReader(in);
    }

    /**
     * The next token's code, its JsonToken position counted from 1: 1 begins an array, 2 ends it,
     * 7 is a number.
     */
    public int peek() throws JsonFormatException {
        try {
            // Peeking does not consume the token, and an exhausted document (END_DOCUMENT) gives
            // 10.
            return reader.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public void beginArray() throws JsonFormatException {
        try {
            reader.beginArray();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public void endArray() throws JsonFormatException {
        try {
            reader.endArray();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }

    public double nextDouble() throws JsonFormatException {
        try {
            // A token that is not a number makes Gson throw unchecked exceptions, which pass
            // through unwrapped.
            return reader.nextDouble();
        } catch (IOException e) {
            throw new JsonFormatException(e);
        }
    }
}
