/*
 * Hands Glide the shared DiskCacheFactory instance, so cache lookups go through that singleton,
 * and turns off manifest module parsing.
 */
package pdb.app.common.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

class PDBGlideModule: AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean { return false }
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(DiskCacheFactory.instance)
    }
}
