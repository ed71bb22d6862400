package ads;

/** A shared callback told apart by the index it was made with. */
public class IndexedHandler {
    public final int index;

    public IndexedHandler(int index) {
        this.index = index;
    }
}
