/*
 * Gives the scanner's feedback on a decoded code. It plays a beep only when the ringer mode is
 * normal, and it vibrates whenever a vibrator exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/** The scanner's feedback on a decoded code: a short beep when the ringer is on, and a short vibration. */
public class BeepManager {
    private static final long VIBRATE_MS = 200L;
    private final Activity activity;
    private ToneGenerator tone;

    public BeepManager(Activity activity) {
        this.activity = activity;
        // Makes the volume keys on this screen adjust the music stream, the same stream the beep
        // plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public synchronized void playBeepSoundAndVibrate() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // The tone generator is created at the first beep and reused after that. close
            // releases it, and the next beep creates a new one.
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    /**
     * Synchronized with the beep, so the generator cannot be released while a beep is being
     * started.
     */
    public synchronized void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
