/*
 * Declares one method that returns an array of Encoder objects.
 */
package ads;

public interface EncoderFactory {
    Encoder[] createEncoders();
}
