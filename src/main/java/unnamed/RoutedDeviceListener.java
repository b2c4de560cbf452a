package unnamed;

import android.media.AudioDeviceInfo;

/** Told when an audio track is routed to another device. */
public interface RoutedDeviceListener {
    void onRoutedDeviceChanged(AudioDeviceInfo device);
}
