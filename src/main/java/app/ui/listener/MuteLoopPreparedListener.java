/*
 * Once a MediaPlayer is prepared, sets it to loop with both channels at zero volume. The
 * CallActivity given to the constructor is not kept.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import cap.call.theme.appContent.Activity.CallActivity;

public class MuteLoopPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
        player.setVolume(0.0f, 0.0f);
    }

    public MuteLoopPreparedListener(CallActivity activity) {
    }
}
