/*
 * Holds fifteen per-request image options in final fields, each of which may be null, set once by
 * the constructor and read back through getters. equals and hashCode both go over every field in
 * declaration order. Nothing here fills in defaults or merges these options with others, so a
 * field passed as null stays null.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;

import coil.request.CachePolicy;
import coil.size.Precision;
import coil.size.Scale;
import coil.size.SizeResolver;
import coil.transition.Transition;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ImageRequestOptions {
    public final Lifecycle lifecycle;
    public final SizeResolver sizeResolver;
    public final Scale scale;
    /**
     * memoryCachePolicy, diskCachePolicy, networkCachePolicy and fetcherFactory all hold
     * CoroutineDispatcher values, while placeholder, error and fallback hold CachePolicy values.
     */
    public final CoroutineDispatcher memoryCachePolicy;
    public final CoroutineDispatcher diskCachePolicy;
    public final CoroutineDispatcher networkCachePolicy;
    public final CoroutineDispatcher fetcherFactory;
    public final Transition.Factory transformations;
    public final Precision colorSpace;
    public final Bitmap.Config bitmapConfig;
    public final Boolean allowHardware;
    public final Boolean allowRgb565;
    public final CachePolicy placeholder;
    public final CachePolicy error;
    public final CachePolicy fallback;

    /**
     * Stores every argument exactly as given, with no null checks; hashCode maps any null field to
     * 0.
     */
    public ImageRequestOptions(Lifecycle lifecycle, SizeResolver sizeResolver, Scale scale, CoroutineDispatcher memoryCachePolicy, CoroutineDispatcher diskCachePolicy, CoroutineDispatcher networkCachePolicy, CoroutineDispatcher fetcherFactory, Transition.Factory transformations, Precision colorSpace, Bitmap.Config bitmapConfig, Boolean allowHardware, Boolean allowRgb565, CachePolicy placeholder, CachePolicy error, CachePolicy fallback) {
        this.lifecycle = lifecycle;
        this.sizeResolver = sizeResolver;
        this.scale = scale;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
        this.fetcherFactory = fetcherFactory;
        this.transformations = transformations;
        this.colorSpace = colorSpace;
        this.bitmapConfig = bitmapConfig;
        this.allowHardware = allowHardware;
        this.allowRgb565 = allowRgb565;
        this.placeholder = placeholder;
        this.error = error;
        this.fallback = fallback;
    }

    /**
     * Returns false for null and for any object that is not an ImageRequestOptions; otherwise it
     * returns true only when all fifteen fields match.
     */
    @Override
    public boolean equals(Object that) {
        if(this == that) {
            return true;
        }
        if(that instanceof ImageRequestOptions) {
            ImageRequestOptions other = (ImageRequestOptions)that;
            // scale, colorSpace, bitmapConfig, placeholder, error and fallback are compared with
            // ==, which for these enum types gives the same result as equals. The other nine
            // fields go through Intrinsics.areEqual. The && chain stops at the first mismatch.
            if(Intrinsics.areEqual(this.lifecycle, other.lifecycle) && Intrinsics.areEqual(this.sizeResolver, other.sizeResolver) && this.scale == other.scale && Intrinsics.areEqual(this.memoryCachePolicy, other.memoryCachePolicy) && Intrinsics.areEqual(this.diskCachePolicy, other.diskCachePolicy) && Intrinsics.areEqual(this.networkCachePolicy, other.networkCachePolicy) && Intrinsics.areEqual(this.fetcherFactory, other.fetcherFactory) && Intrinsics.areEqual(this.transformations, other.transformations) && this.colorSpace == other.colorSpace && this.bitmapConfig == other.bitmapConfig && Intrinsics.areEqual(this.allowHardware, other.allowHardware) && Intrinsics.areEqual(this.allowRgb565, other.allowRgb565) && this.placeholder == other.placeholder && this.error == other.error && this.fallback == other.fallback) {
                return true;
            }
        }
        return false;
    }

    public final Boolean getAllowHardware() {
        return this.allowHardware;
    }

    public final Boolean getAllowRgb565() {
        return this.allowRgb565;
    }

    public final Bitmap.Config getBitmapConfig() {
        return this.bitmapConfig;
    }

    /**
     * Like every getter here, this is a plain read with no default applied, so a field passed as
     * null comes back null.
     */
    public final CoroutineDispatcher getNetworkCachePolicy() {
        return this.networkCachePolicy;
    }

    public final CachePolicy getError() {
        return this.error;
    }

    public final CoroutineDispatcher getDiskCachePolicy() {
        return this.diskCachePolicy;
    }

    public final CoroutineDispatcher getMemoryCachePolicy() {
        return this.memoryCachePolicy;
    }

    public final Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    /**
     * Folds the fields in declaration order as h = h*31 + fieldHash, using 0 for a null field and
     * letting int overflow wrap. When every field is null the result is 0. When only fallback is
     * set, the result is just fallback.hashCode(). When only lifecycle is set, with hash 1, that
     * value is multiplied by 31 fourteen times, giving 31^14 wrapped to 32 bits. Because order
     * matters, moving a field changes every hash.
     */
    @Override
    public int hashCode() {
        Lifecycle lifecycle = this.lifecycle;
        int v = (lifecycle == null ? 0 : lifecycle.hashCode()) * 0x1F;
        SizeResolver sizeResolver = this.sizeResolver;
        int v1 = (v + (sizeResolver == null ? 0 : sizeResolver.hashCode())) * 0x1F;
        Scale scale = this.scale;
        int v2 = (v1 + (scale == null ? 0 : scale.hashCode())) * 0x1F;
        CoroutineDispatcher memoryCachePolicy = this.memoryCachePolicy;
        int v3 = (v2 + (memoryCachePolicy == null ? 0 : memoryCachePolicy.hashCode())) * 0x1F;
        CoroutineDispatcher diskCachePolicy = this.diskCachePolicy;
        int v4 = (v3 + (diskCachePolicy == null ? 0 : diskCachePolicy.hashCode())) * 0x1F;
        CoroutineDispatcher networkCachePolicy = this.networkCachePolicy;
        int v5 = (v4 + (networkCachePolicy == null ? 0 : networkCachePolicy.hashCode())) * 0x1F;
        CoroutineDispatcher fetcherFactory = this.fetcherFactory;
        int v6 = (v5 + (fetcherFactory == null ? 0 : fetcherFactory.hashCode())) * 0x1F;
        Transition.Factory transformations = this.transformations;
        int v7 = (v6 + (transformations == null ? 0 : transformations.hashCode())) * 0x1F;
        Precision colorSpace = this.colorSpace;
        int v8 = (v7 + (colorSpace == null ? 0 : colorSpace.hashCode())) * 0x1F;
        Bitmap.Config bitmapConfig = this.bitmapConfig;
        int v9 = (v8 + (bitmapConfig == null ? 0 : bitmapConfig.hashCode())) * 0x1F;
        Boolean allowHardware = this.allowHardware;
        int v10 = (v9 + (allowHardware == null ? 0 : allowHardware.hashCode())) * 0x1F;
        Boolean allowRgb565 = this.allowRgb565;
        int v11 = (v10 + (allowRgb565 == null ? 0 : allowRgb565.hashCode())) * 0x1F;
        CachePolicy placeholder = this.placeholder;
        int v12 = (v11 + (placeholder == null ? 0 : placeholder.hashCode())) * 0x1F;
        CachePolicy error = this.error;
        int v13 = (v12 + (error == null ? 0 : error.hashCode())) * 0x1F;
        CachePolicy fallback = this.fallback;
        return v13 + (fallback == null ? 0 : fallback.hashCode());
    }

    public final CachePolicy getPlaceholder() {
        return this.placeholder;
    }

    public final CachePolicy getFallback() {
        return this.fallback;
    }

    public final Precision getColorSpace() {
        return this.colorSpace;
    }

    public final Scale getScale() {
        return this.scale;
    }

    public final SizeResolver getSizeResolver() {
        return this.sizeResolver;
    }

    public final CoroutineDispatcher getFetcherFactory() {
        return this.fetcherFactory;
    }

    public final Transition.Factory getTransformations() {
        return this.transformations;
    }
}
