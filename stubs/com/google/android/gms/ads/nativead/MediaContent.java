// Stand-in for Google Mobile Ads' MediaContent (the media of a loaded native ad), which no registry serves.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
