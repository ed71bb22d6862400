package ads;

/** A shared callback told apart by the index it was made with. */
public class IndexedFunction {
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }
}
