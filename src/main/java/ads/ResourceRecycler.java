/*
 * Declares recycleResource, which takes any object and returns nothing.
 */
package ads;

public interface ResourceRecycler {
    void recycleResource(Object obj);
}
