package callbase;

/**
 * Key presses of the keypads, as "0" to "9", "*" and "#".
 */
public interface PadResultListener {
    void onPadResult(String key);
}
