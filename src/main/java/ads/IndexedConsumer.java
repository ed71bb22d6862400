package ads;

/** A shared callback told apart by the index it was made with. */
public class IndexedConsumer {
    public final int index;

    public IndexedConsumer(int index) {
        this.index = index;
    }
}
