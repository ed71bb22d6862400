/*
 * Draws an animated border over the whole screen as a non-touchable overlay window, from a service
 * that carries an ongoing notification. onCreate sets everything up only when overlay permission
 * is granted. It posts notification 1664 (going foreground with it on O and later) and adds a
 * RelativeLayout holding a GradientBorderView to the WindowManager. It then starts a main-thread
 * loop that rebuilds the view with the next phase every 'animspeed' milliseconds. onStartCommand
 * reposts the same notification on each start, onDestroy stops the loop and removes the overlay,
 * and onTaskRemoved sets a one-shot alarm that starts the service again 15 seconds later.
 */
package cap.call.theme.appContent.FlashSosLight.EdgeLighting;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cap.call.theme.R;

import app.edge.GradientBorderView;

public class EdgeMainService extends Service {
    public WindowManager windowManager;
    public LayoutParams layoutParams;
    public RelativeLayout rootLayout;
    public GradientBorderView edgeView;

    public SharedPreferences prefs;
    /**
     * Current animation step, cycling from 0 to 5 and back to 0; it is passed to each new
     * GradientBorderView.
     */
    public int phase;
    /**
     * Reposts itself at the end of every run, so the loop continues until its callbacks are
     * removed in onDestroy.
     */
    public Runnable animRunnable;
    public Handler handler;

    /**
     * Adds the navigation bar height, looked up by its system dimen name, to the display height
     * from Resources.getSystem(). When no such resource exists, the bar counts as 0. For example,
     * a 2280 px display plus a 126 px bar gives 2406.
     */
    public int getFullHeight(){

        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        int navigationBarHeight = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height","dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Resources resources = getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            resources.getBoolean(id);

        }
        return heightPixels + navigationBarHeight;}
    /**
     * Static because it needs only the system Resources, not this service.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        // rootLayout, handler and the animation are only created when overlay permission was
        // granted in onCreate, so they can be null here.
        if (handler != null)
            handler.removeCallbacks(animRunnable);
        // removeView throws if the view is not attached, and the catch keeps onDestroy from
        // failing in that case.
        try
        {if(this.rootLayout!=null)
            windowManager.removeView(this.rootLayout);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override

    public void onCreate() {
        super.onCreate();
        // Without overlay permission the whole setup is skipped, including the notification here.
        // The window, handler and prefs fields then stay null.
        if (Settings.canDrawOverlays(this)) {
            Intent settingsIntent = new Intent(this, EdgeSettingActivity.class);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int icon = R.mipmap.ic_launcher;
            // FLAG_UPDATE_CURRENT refreshes any existing PendingIntent with request code 0.
            // FLAG_IMMUTABLE is required when targeting Android 12 and later.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(EdgeMainService.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id and name match those in onStartCommand. Creating a channel that
                // already exists does not create a second one.
                String NOTIFICATION_CHANNEL_ID = "370";
                String channelName = "App lock background task ";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setSmallIcon(icon);
                builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                builder.setContentTitle(EdgeMainService.this.getString(R.string.app_name))
                        .setAutoCancel(false).setOngoing(true).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pIntent);
                notificationManager.notify(1664, builder.build());
                // On O and later, a service started with startForegroundService must call
                // startForeground within a few seconds, or the system stops it with an error.
                startForeground(1664, builder.build());
            } else {
                builder.setSmallIcon(icon);
                builder.setContentTitle(EdgeMainService.this.getString(R.string.app_name))
                        .setAutoCancel(false).setOngoing(true).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pIntent);
                builder.setColor(getResources().getColor(R.color.cl7)).build();
                // Before O the service is not made foreground; the notification is only posted.
                notificationManager.notify(1664, builder.build());
            }

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            rootLayout = new RelativeLayout(this);
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            rootParams.gravity = Gravity.TOP;
            rootLayout.setLayoutParams(rootParams);
            layoutParams = new LayoutParams();
            int width = getScreenWidth();
            int height = getFullHeight();
            // The window height is the larger of width and full height, which is the long side in
            // either orientation. For example, 1080 and 2406 give 2406.
            int max = Math.max(width, height);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O on, TYPE_APPLICATION_OVERLAY is the only overlay type apps may use;
                // earlier versions use TYPE_SYSTEM_OVERLAY.
                layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            /**NotTouchable is the flag that disables the touches
             * NotFocusable is the flag that disables soft keyboard on top of Windows**/
            layoutParams.gravity = Gravity.TOP;
            layoutParams.height = max;
            // LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS let the window extend over the status and
            // navigation bar areas and past the screen bounds.
            layoutParams.flags = (LayoutParams.FLAG_NOT_TOUCHABLE| LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_INSET_DECOR | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // A transparent pixel format lets only what the border view draws show over other
            // apps.
            layoutParams.format = PixelFormat.TRANSPARENT;
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            phase = 0;
            // The first frame is drawn at phase 0, sized to the screen width and the full height
            // including the navigation bar.
            edgeView = new GradientBorderView(this,getScreenWidth(),getFullHeight(),phase);
            rootLayout.addView(edgeView) ;
            windowManager.addView(rootLayout, layoutParams);

            // The handler uses the main looper because the window's views must be changed on the
            // thread that added them, which is the main thread in onCreate.
            handler = new Handler(Looper.getMainLooper());
            animRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Steps through 0, 1, 2, 3, 4 and 5, then wraps back to 0, giving six
                        // states.
                        if(phase < 5)
                            phase++;
                        else
                            phase = 0;
                        // Each tick builds a new GradientBorderView instead of changing the old
                        // one, swaps it into the root, and asks the WindowManager to lay the
                        // window out again.
                        edgeView = new GradientBorderView(EdgeMainService.this,getScreenWidth(),getFullHeight(),phase);
                        rootLayout.removeAllViews();
                        rootLayout.addView(edgeView) ;
                        rootLayout.invalidate();
                        windowManager.updateViewLayout(rootLayout, layoutParams);
                    } catch (Exception ignored) {}
                    // Rescheduling sits outside the try, so a failed frame does not stop the loop.
                    // The delay is read on every tick, so a changed 'animspeed' takes effect on
                    // the next frame, with 200 ms used when it is unset.
                    handler.postDelayed(animRunnable, prefs.getInt("animspeed", 200));
                }
            };
            handler.postDelayed(animRunnable,  prefs.getInt("animspeed", 200));

        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int icon = R.mipmap.ic_launcher;
        // Runs on every start request, after onCreate on the first one. It rebuilds and reposts
        // notification 1664 and, on O and later, calls startForeground again, even when onCreate
        // skipped its setup.
        PendingIntent pIntent = PendingIntent.getActivity(EdgeMainService.this, 0, new Intent(this, EdgeSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(EdgeMainService.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "370";
            String channelName = "App lock background task ";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setSmallIcon(icon);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle(EdgeMainService.this.getString(R.string.app_name))
                    .setAutoCancel(false).setOngoing(true).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pIntent);
            notificationManager.notify(1664, builder.build());
            startForeground(1664, builder.build());
        } else {
            builder.setSmallIcon(icon);
            builder.setContentTitle(EdgeMainService.this.getString(R.string.app_name))
                    .setAutoCancel(false).setOngoing(true).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pIntent);
            builder.setColor(getResources().getColor(R.color.cl7)).build();
            notificationManager.notify(1664, builder.build());
        }
        // The default from Service asks the system to recreate the service after it is killed
        // (START_STICKY for current target levels).
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // Called when the app's task is removed; the intent targets this same service class within
        // this package.
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        // Request code 1232 and FLAG_ONE_SHOT make a single-use PendingIntent, kept apart from the
        // activity PendingIntents that use code 0.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1232, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so the start fires 15000 ms from now or at
        // the next wake after that. On API 19 and later, set is inexact.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 15000,
                restartServicePendingIntent);
    }

}
