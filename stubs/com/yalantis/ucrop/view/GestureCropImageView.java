// Stand-in for uCrop (not served by any registry): the image to crop. It shows the image and
// crops its centre to the target aspect ratio (no gestures: the crop area stays in the middle).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private Uri inputUri;
    private Uri outputUri;
    private float targetAspectRatio = 1f;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The image to crop, and where the crop is written. */
    public void setImageUri(Uri inputUri, Uri outputUri) {
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        setImageURI(inputUri);
    }

    /** Shows the image, read through the content resolver. */
    @Override
    public void setImageURI(Uri uri) {
        try {
            setImageBitmap(decode(uri));
            if (transformImageListener != null) transformImageListener.onLoadComplete();
        } catch (Exception e) {
            setImageDrawable(null);
            if (transformImageListener != null) transformImageListener.onLoadFailure(e);
        }
    }

    private Bitmap decode(Uri uri) throws java.io.IOException {
        try (InputStream in = "file".equals(uri.getScheme())
                ? new java.io.FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Width over height of the crop. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    /** The largest width of the crop written (0: as cropped); a larger crop is scaled down. */
    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    /** The largest height of the crop written (0: as cropped). */
    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /** This stand-in has no gestures: these are taken and change nothing. */
    public void setGestureEnabled(boolean enabled) {
    }

    public void setRotateEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /** Crops the image's centre to the aspect ratio and writes it to the output uri. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            Bitmap source = decode(inputUri);
            if (source == null) throw new IllegalStateException("can't decode " + inputUri);
            int width = source.getWidth();
            int height = Math.round(width / targetAspectRatio);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = Math.round(height * targetAspectRatio);
            }
            int x = (source.getWidth() - width) / 2;
            int y = (source.getHeight() - height) / 2;
            Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
            float scale = 1f;
            if (maxResultImageSizeX > 0) scale = Math.min(scale, (float) maxResultImageSizeX / width);
            if (maxResultImageSizeY > 0) scale = Math.min(scale, (float) maxResultImageSizeY / height);
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            try (OutputStream out = "file".equals(outputUri.getScheme())
                    ? new java.io.FileOutputStream(outputUri.getPath())
                    : getContext().getContentResolver().openOutputStream(outputUri)) {
                cropped.compress(format, quality, out);
            }
            callback.onBitmapCropped(outputUri, x, y, width, height);
        } catch (Throwable t) {
            callback.onCropFailure(t);
        }
    }
}
