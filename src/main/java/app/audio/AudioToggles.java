package app.audio;

import android.media.AudioManager;

/**
 * Flips the microphone mute and the speakerphone of the call screens.
 */
public class AudioToggles {

    public static final AudioToggles instance = new AudioToggles();

    public static AudioToggles getInstance() {
        return instance;
    }

    public void toggleMute(AudioManager audioManager) {
        audioManager.setMicrophoneMute(!audioManager.isMicrophoneMute());
    }

    public void toggleSpeaker(AudioManager audioManager) {
        audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
    }
}
