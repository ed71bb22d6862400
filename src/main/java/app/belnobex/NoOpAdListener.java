package app.belnobex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public class LoggingAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The failure is turned into a string and otherwise ignored. Success does nothing.
        Objects.toString(loadAdError);
    }

    @Override
    public void onAdLoaded() {}
}
