/*
 * Reports the active network as a NetworkStatus for ValueTracker listeners. Every reading goes
 * through stateOf, which queries ConnectivityManager directly, so a broadcast or callback only
 * signals that it is time to read again. startTracking and stopTracking choose the same mechanism
 * by API level, so a registration is always undone the same way it was made.
 */
package app.tracker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import app.executor.TaskScheduler;
import app.network.NetworkStatus;

/**
 * The active network read from ConnectivityManager: from API 24 on each default-network callback,
 * before that on each connectivity broadcast.
 */
public class NetworkTracker extends BroadcastTracker<NetworkStatus> {
    public final ConnectivityManager connectivity;

    /**
     * Both callbacks ignore the network and capabilities passed in and read the whole status
     * again, so the value describes the default network as ConnectivityManager reports it at that
     * moment.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            setState(readState());
        }

        @Override
        public void onLost(Network network) {
            setState(readState());
        }
    };

    public NetworkTracker(Context context, TaskScheduler taskExecutor) {
        super(context, taskExecutor, ConnectivityManager.CONNECTIVITY_ACTION);
        this.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public NetworkStatus stateOf(Intent intent) {
        // Connected and not-roaming come from NetworkInfo and validated from the capabilities. A
        // null from either makes those fields false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        return new NetworkStatus(info != null && info.isConnected(),
                capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                connectivity.isActiveNetworkMetered(),
                info != null && !info.isRoaming());
    }

    /**
     * Passing null is fine here because this stateOf never reads its intent.
     */
    @Override
    public NetworkStatus readState() {
        return stateOf(null);
    }

    @Override
    public void startTracking() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivity.registerDefaultNetworkCallback(networkCallback);
        } else {
            super.startTracking();
        }
    }

    @Override
    public void stopTracking() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivity.unregisterNetworkCallback(networkCallback);
        } else {
            super.stopTracking();
        }
    }
}
