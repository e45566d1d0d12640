/*
 * Keeps three int counters in the app's private "preferences" store: the batch size for loading
 * more images, the rate-prompt counter and the total image count. Every save goes through the
 * single editor made in the constructor and commits at once, and every getter returns 0 for a key
 * never written.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil.AppPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPengaturan {
    
    private static final String APP_SHARED_PREFS = "preferences";
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    public AppPengaturan(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public int getDownloadPairNumber() {
        return appSharedPrefs.getInt("DownloadPairNumber", 0);
    }

    
    /**
     * Returns true whatever commit reports, so callers cannot detect a failed write.
     */
    public boolean saveDownloadPairNumber(int downloadpair) {
        prefsEditor.putInt("DownloadPairNumber", downloadpair);
        prefsEditor.commit();
        return true;
    }
    
    public boolean saveRateStart(int number) {
        prefsEditor.putInt("RateStart", number);
        prefsEditor.commit();
        return true;
    }

    public int getRateStart() {
        return appSharedPrefs.getInt("RateStart", 0);
    }
    
    public boolean setDownloadCompleteNumber(int totalImages) {
        prefsEditor.putInt("TotalImages", totalImages);
        prefsEditor.commit();
        return true;
    }
    
    /**
     * Reads the "TotalImages" key that setDownloadCompleteNumber writes.
     */
    public int getDownloadCompleteNumbe() {
        return appSharedPrefs.getInt("TotalImages", 0);
    }

    
}
