/*
 * Declares a single method that takes a long and returns a long.
 */
package ads;

public interface LongTransform {
    long identityLong(long value);
}
