package app.recording;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone as raw PCM (16-bit mono, 44.1 kHz) into file on its own thread, from
 * start() until stopRecording(). name and number tell whose call it is.
 */
public class AudioRecorder extends Thread {

    public static final int SAMPLE_RATE = 44100;
    public final Context context;
    public final String name;
    public final String number;
    public File file;
    public FileOutputStream outputStream;
    public volatile boolean recording = true;

    public AudioRecorder(Context context, String name, String number) {
        this.context = context;
        this.name = name;
        this.number = number;
    }

    // CallActivity starts the recorder only once RECORD_AUDIO is granted.
    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        byte[] buffer = new byte[size];
        record.startRecording();
        try {
            while (recording) {
                int read = record.read(buffer, 0, size);
                if (read > 0) {
                    outputStream.write(buffer, 0, read);
                }
            }
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        record.stop();
        record.release();
    }

    public void stopRecording() {
        recording = false;
    }
}
