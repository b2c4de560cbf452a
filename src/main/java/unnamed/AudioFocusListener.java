package unnamed;

/** Told by AudioFocusController each time its focus, and so its effective volume, may have changed. */
public interface AudioFocusListener {
    void onAudioFocusChanged();
}
