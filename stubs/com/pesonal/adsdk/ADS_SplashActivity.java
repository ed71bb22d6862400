// Stand-in for the ad SDK com.pesonal.adsdk's ADS_SplashActivity, the splash screen's base: connection state and retry dialog.
package com.pesonal.adsdk;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class ADS_SplashActivity extends AppCompatActivity {
    /** Set once the network drops while a splash screen is up; a retry then starts the splash afresh. */
    public static boolean connectionLost = false;

    public boolean isConnected = true;
    public boolean isAdsFlagOn = false;
    public String adsFlag = "1";
    public Dialog retryDialog;
    public Handler retryHandler;
    public Runnable retryRunnable;

    public interface OnNextListener {
        void onNext();
    }

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            connectionLost = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSystemService(ConnectivityManager.class).registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    public boolean isOnline() {
        NetworkInfo info = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onDestroy() {
        // Stops the one-second connection check that reposts itself on retryHandler.
        if (retryHandler != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }
}
