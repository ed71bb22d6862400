package ads;

/** A shared callback told apart by the index it was made with. */
public class IndexedTask {
    public final int index;

    public IndexedTask(int index) {
        this.index = index;
    }
}
