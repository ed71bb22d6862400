/*
 * Supplies a frame rate on demand through computeFrameRate, typed as Object.
 */
package flags;

public interface ValueSupplier {
    Object computeFrameRate();
}
