/*
 * Holds system audio focus only while playback is requested, unmuted and above zero volume. play,
 * pause, setMuted and setVolume each set a flag and then call updateFocus, which requests or
 * abandons focus and notifies the callback. Focus changes made by the system arrive through
 * onAudioFocusChange, and getVolume folds all these flags into the level to apply.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public final AudioFocusListener callback;
    public boolean hasFocus;
    public boolean muted;
    public boolean playRequested;
    public float volume = 1.0f;

    public AudioFocusController(Context context, AudioFocusListener callback) {
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.callback = callback;
    }

    /**
     * Gives 0 when muted or without focus, otherwise volume; for example, unmuted at 0.5 gives 0.5
     * with focus and 0 without it.
     */
    public final float getVolume() {
        float volume;
        if (this.muted) {
            volume = 0.0f;
        } else {
            volume = this.volume;
        }
        if (this.hasFocus) {
            return volume;
        }
        return 0.0f;
    }

    public final void play() {
        this.playRequested = true;
        updateFocus();
    }

    public final void pause() {
        this.playRequested = false;
        updateFocus();
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        updateFocus();
    }

    public final void setVolume(float volume) {
        this.volume = volume;
        updateFocus();
    }

    public final void updateFocus() {
        boolean focused = false;
        if (this.playRequested && !this.muted && this.volume > 0.0f) {
            if (!this.hasFocus) {
                AudioManager audioManager = this.audioManager;
                if (audioManager != null) {
                    // Only a result of 1 counts as granted. With a null AudioManager, hasFocus
                    // keeps its value but the callback still runs.
                    if (audioManager.requestAudioFocus(this, 3, 2) == 1) {
                        focused = true;
                    }
                    this.hasFocus = focused;
                }
                this.callback.onAudioFocusChanged();
            }
        } else if (this.hasFocus) {
            AudioManager audioManager2 = this.audioManager;
            if (audioManager2 != null) {
                if (audioManager2.abandonAudioFocus(this) == 0) {
                    focused = true;
                }
                this.hasFocus = focused;
            }
            this.callback.onAudioFocusChanged();
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Positive change codes count as holding focus; zero or negative ones count as losing it.
        this.hasFocus = focusChange > 0;
        this.callback.onAudioFocusChanged();
    }
}
