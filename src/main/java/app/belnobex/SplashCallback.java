package app.belnobex;

/**
 * The splash screen's next step, run once the ad settings are in (and again by the retry button).
 */
public interface SplashCallback {
    void onSplashFinished();
}
