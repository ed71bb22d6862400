/*
 * An Encoder that only holds the kind number given to its constructor.
 */
package ads;

public class DefaultEncoder implements Encoder {
    public final int kind;

    public DefaultEncoder(int kind) {
        this.kind = kind;
    }
}
