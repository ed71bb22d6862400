package app.belnobex;

/**
 * Consent listener that accepts the callback and discards its argument.
 */
public class NoOpConsentListener implements w5.c_2 {

    @Override
    public void a(w5.b_2 consentInfo) {
        // Intentionally empty: No action needed
    }
}
