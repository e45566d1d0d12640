/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager on every call, so nothing is cached between calls.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil.AppConnectivityManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online.
 */
public class SambunganManagers {

    private Context context;

    public SambunganManagers(Context context) {
        this.context = context;
    }

    public boolean GetNetworInformation() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
