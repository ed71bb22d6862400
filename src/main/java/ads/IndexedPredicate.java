package ads;

/** A shared callback told apart by the index it was made with. */
public class IndexedPredicate {
    public final int index;

    public IndexedPredicate(int index) {
        this.index = index;
    }
}
