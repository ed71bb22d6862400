/*
 * Checks that anonymous TypeToken subclasses capture their full generic type, compare equal for
 * the same type and fail without a type argument.
 */
package app.typeref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.List;

public class TypeTokenTest {

    @Test
    public void genericListTokensAreEqualAndNamedInFull() {
        TypeToken<List<String>> token = new TypeToken<List<String>>() { };
        TypeToken<List<String>> other = new TypeToken<List<String>>() { };

        assertEquals(token, other);
        assertEquals(token.hashCode(), other.hashCode());
        assertEquals(List.class, token.rawType);
        assertEquals("java.util.List<java.lang.String>", token.toString());
        // A different type argument makes the tokens unequal.
        assertNotEquals(token, new TypeToken<List<Integer>>() { });
    }

    @Test(expected = IllegalStateException.class)
    public void tokenWithoutTypeArgumentFails() {
        // A raw subclass has no type argument to capture, so construction throws
        // IllegalStateException.
        new TypeToken() { };
    }
}
