package callbase;

/**
 * Presses on CallControlsView: 21 mute, 22 keypad, 23 speaker, 24 hold, 25 record, 26 themes.
 */
public interface ModeCallListener {
    void onModeAction(int action);
}
