/*
 * Watches an AudioTrack for changes in its output routing and passes each non-null routed device
 * to a RoutedDeviceListener. The constructor registers the listener with a Handler on the calling
 * thread's Looper, so callbacks arrive on that thread. release unregisters the listener and clears
 * the field, which also turns any callback still in flight into a no-op.
 */
package unnamed;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.DoNotInline;

public final class AudioRoutingMonitor {
    public final RoutedDeviceListener callback;
    public final AudioTrack track;

    public AudioRouting.OnRoutingChangedListener routingListener;

    public AudioRoutingMonitor(
            AudioTrack audioTrack, RoutedDeviceListener listener) {
        this.track = audioTrack;
        this.callback = listener;
        this.routingListener =
                routing -> {
                    onRoutingChanged(routing);
                };
        // Handler is built from Looper.myLooper(), so the constructor needs to run on a thread
        // that has a Looper.
        Handler handler = new Handler(Looper.myLooper());
        audioTrack.addOnRoutingChangedListener(this.routingListener, handler);
    }

    @DoNotInline
    private void onRoutingChanged(AudioRouting audioRouting) {
        // The field check drops callbacks that arrive after release, and a null routed device is
        // ignored rather than forwarded.
        if (this.routingListener == null || audioRouting.getRoutedDevice() == null) {
            return;
        }
        this.callback.onRoutedDeviceChanged(audioRouting.getRoutedDevice());
    }

    @DoNotInline
    public void release() {
        AudioRouting.OnRoutingChangedListener onRoutingChangedListener = this.routingListener;
        // getClass() serves as a null check: a second call to release throws NullPointerException
        // here, because the first call nulled the field.
        onRoutingChangedListener.getClass();
        this.track.removeOnRoutingChangedListener(onRoutingChangedListener);
        this.routingListener = null;
    }
}
