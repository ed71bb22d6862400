package app.belnobex;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Consent listener that accepts the callback and discards its argument.
 */
public class NoOpConsentListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus consentInfo) {
        // Intentionally empty: No action needed
    }
}
