/*
 * Declares one no-argument release method for implementers to define.
 */
package ads;

public interface Releasable {
    void release();
}
