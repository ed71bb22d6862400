package callbase;

/**
 * Answer and decline from the swipe views of the call screens.
 */
public interface SwipeCallListener {
    void onAccept();

    void onDecline();
}
