package app.belnobex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NoOpAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The failure is ignored. Success does nothing.
    }

    @Override
    public void onAdLoaded() {}
}
