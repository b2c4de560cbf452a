/*
 * Wraps a remote MediaDelegate. On construction it tries to unwrap the delegate's Context and, if
 * that succeeds, creates a MediaView and registers it with the delegate. Remote failures are
 * logged and do not propagate, so construction always completes and getHeadline returns null on
 * error.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class MediaViewHolder {
    public final MediaDelegate delegate;

    public MediaViewHolder(MediaDelegate mediaDelegate) {
        this.delegate = mediaDelegate;
        Context context;
        try {
            // A NullPointerException or RemoteException from unwrapping leaves the context null,
            // which skips MediaView creation below.
            context = (Context) ObjectWrapper.unwrap(mediaDelegate.getWrappedContext());
        } catch (NullPointerException | RemoteException e) {
            zzm.zzh("", e);
            context = null;
        }
        if (context != null) {
            MediaView mediaView = new MediaView(context);
            try {
                // The view is passed wrapped, as the delegate's remote interface needs; a failure
                // here is only logged.
                this.delegate.registerMediaView(ObjectWrapper.wrap(mediaView));
            } catch (RemoteException e2) {
                zzm.zzh("", e2);
            }
        }
    }

    public final MediaDelegate getDelegate() {
        return this.delegate;
    }

    public final String getHeadline() {
        try {
            return this.delegate.getHeadline();
        } catch (RemoteException e) {
            zzm.zzh("", e);
            return null;
        }
    }
}
