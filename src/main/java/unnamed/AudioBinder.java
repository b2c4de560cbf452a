/*
 * Puts an audio item's parsed URL and duration into a BaseAudioView.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import pdb.app.base.wigets.post.BaseAudioView;
import pdb.app.repo.audios.Audio;

public abstract class AudioBinder {
    public static final void bindAudio(Audio audio, BaseAudioView baseAudioView) {
        Intrinsics.checkNotNullParameter(baseAudioView, "audioView");
        // A null audio clears the source only; the time text keeps whatever it showed before.
        if (audio == null) {
            baseAudioView.setSource(null);
            return;
        }
        baseAudioView.setSource(Uri.parse(audio.getUrl()));
        baseAudioView.updateTimeText(audio.getDuration());
    }
}
