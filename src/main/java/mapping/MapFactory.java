/*
 * Supplies a cache map to callers, typed only as Object.
 */
package mapping;

public interface MapFactory {
    Object createCacheMap();
}
