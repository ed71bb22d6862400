package ads;

/** A shared callback told apart by the index it was made with. */
public class IndexedListener {
    public final int index;

    public IndexedListener(int index) {
        this.index = index;
    }
}
