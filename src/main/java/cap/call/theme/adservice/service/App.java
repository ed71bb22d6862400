package cap.call.theme.adservice.service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class App extends Application {
    private static Context appContext;
    // Blink timings of the flash test, kept in step with the "on", "off" and "no" preferences.
    public static int mOn = 200;
    public static int mOff = 200;
    public static int mTimes = 2;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mOn = prefs.getInt("on", 200);
        mOff = prefs.getInt("off", 200);
        mTimes = prefs.getInt("no", 2);
    }
}
