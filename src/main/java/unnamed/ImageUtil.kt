/*
 * Android image helpers that re-encode a picked image into a downscaled JPEG with scrubbed EXIF,
 * save files or streams into the shared Pictures collection through MediaStore, and read an
 * image's size, rotation and type. compressToFile reads EXIF before decoding to choose a sample
 * size, writes the output, then reopens that output to rewrite its EXIF; it falls back to a plain
 * decode or raw copy, and last to a Glide disk-cache file. Gallery saving runs insertImageRecord,
 * then openOutputStreamFor, then a copy, then finalizeMediaEntry, and deletes the inserted row if
 * opening or copying fails. The size helpers try a bounds-only decode, then EXIF tags, then a full
 * decode, and swap the sides for 90 or 270 degree rotation.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.net.toFile
import com.bumptech.glide.signature.ObjectKey
import androidx.exifinterface.media.ExifInterface as AndroidXExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.common.glide.DiskCacheFactory
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min

object ImageUtil {
    /**
     * Root folder name for saved images: the first part of RELATIVE_PATH on Q and later, and the
     * public directory name on older releases.
     */
    private val picturesDirectory: String
    init {
        picturesDirectory = Environment.DIRECTORY_PICTURES
    }

    suspend fun compressToFile(context: Context, uri: Uri, file: File) {
        var exifOrientation: String? = null
        var newWidth: Int? = null
        var newHeight: Int? = null
        var len: Long = 0
        withContext(Dispatchers.IO) {
            //0x1 parse exif
            val scale = context.contentResolver.openInputStream(uri)?.use {
                try {
                    val exifInterface = AndroidXExifInterface(it)
                    val orientation = exifInterface.getAttribute(AndroidXExifInterface.TAG_ORIENTATION)
                    // The original orientation is kept so the second pass can write it back,
                    // because the re-encoded JPEG carries no EXIF from the source.
                    exifOrientation = orientation
                    val imageWidth = exifInterface.getAttributeInt(AndroidXExifInterface.TAG_IMAGE_WIDTH, 0)
                    val imageLength = exifInterface.getAttributeInt(AndroidXExifInterface.TAG_IMAGE_LENGTH, 0)
                    val maxSize = 2000
                    if (imageWidth > maxSize && imageLength > maxSize) {
                        min(imageWidth / maxSize.toFloat(), imageLength / maxSize.toFloat())
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    Logger.exception("PostDecodeOption", e)
                    null
                }
            }
            //0x2 process scale
            context.contentResolver.openInputStream(uri)?.use {
                try {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    options.outMimeType = "image/jpeg"
                    // ceil turns a fractional scale into a whole sample size, so 1.5 becomes 2 and
                    // the decode reads about half of each side; a null scale gives 1.
                    options.inSampleSize = ceil(scale ?: 1f).toInt().coerceAtLeast(1)
                    val bitmap = BitmapFactory.decodeStream(it, null, options) ?: return@use null
                    if (bitmap != null) {
                        val outputStream = ByteArrayOutputStream()
                        // The sampled bitmap goes through a PNG temp file in the upload cache and
                        // is decoded again before the final JPEG encode at quality 85.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 85, outputStream)
                        val tempFile =
                            Cache[Cache.Type.UPLOAD, "origin_temp_${System.currentTimeMillis()}"]
                        tempFile.outputStream().use { fileOutputStream ->
                            fileOutputStream.write(outputStream.toByteArray())
                            fileOutputStream.flush()
                        }
                        // Reset empties the buffer so the JPEG bytes are not appended after the
                        // PNG bytes still held in it.
                        outputStream.reset()
                        val compressBitmap = tempFile.inputStream().use { input ->
                            BitmapFactory.decodeStream(input)
                        }
                        compressBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
                        file.outputStream().use { fileOutputStream ->
                            fileOutputStream.write(outputStream.toByteArray())
                            fileOutputStream.flush()
                        }
                        tempFile.delete()
                        // The recorded size is that of the sampled bitmap, and it is what the
                        // second pass writes into the EXIF width and length tags.
                        newWidth = bitmap.width
                        newHeight = bitmap.height
                        len = file.length()
                    }
                    Logger.debug { "compressToFile scale file $scale" }
                } catch (e: Throwable) {
                    Logger.exception("PostCompress", e)
                    null
                }
            } ?: context.contentResolver.openInputStream(uri)?.use { inputStream ->
                file.outputStream().use { outputStream ->
                    val bitmap = BitmapFactory.decodeStream(inputStream, null, null)
                    if (bitmap == null) {
                        context.contentResolver.openInputStream(uri)?.use { it.copyTo(outputStream) }
                        Logger.debug { "compressToFile copy direct" }
                    } else {
                        val bitmapStream = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bitmapStream)
                        file.outputStream().use { fileOutputStream ->
                            fileOutputStream.write(bitmapStream.toByteArray())
                            fileOutputStream.flush()
                        }
                        newWidth = bitmap.width
                        newHeight = bitmap.height
                        len = file.length()
                    }
                }
            } ?: DiskCacheFactory.createKey(ObjectKey(uri), ImageCacheType.Default)
                .also {
                    Logger.debug { "compressToFile from glide disk" }
                }.let {
                    val cacheFile = DiskCacheFactory.getCacheFile(it)
                    cacheFile?.copyTo(file, overwrite = true)
                }
        }
        // The second pass reopens the written file. Width and length are set only when a decode
        // succeeded, and the orientation only when the source had one. Model, make and date are
        // cleared and the location is set to 0,0. runCatching swallows any failure, so the image
        // stays written even if its EXIF cannot be saved.
        withContext(Dispatchers.IO) {
            runCatching {
                val exifInterface = AndroidXExifInterface(file)
                newWidth?.let {
                    exifInterface.setAttribute(AndroidXExifInterface.TAG_IMAGE_WIDTH, it.toString())
                    exifInterface.setAttribute(AndroidXExifInterface.TAG_IMAGE_LENGTH, newHeight.toString())
                }
                exifOrientation?.let {
                    exifInterface.setAttribute(AndroidXExifInterface.TAG_ORIENTATION, it)
                }
                exifInterface.setAttribute(AndroidXExifInterface.TAG_MODEL, "")
                exifInterface.setAttribute(AndroidXExifInterface.TAG_DATETIME, null)
                exifInterface.setAttribute(AndroidXExifInterface.TAG_MAKE, "")
                exifInterface.setLatLong(0.0, 0.0)
                exifInterface.saveAttributes()
            }
        }
    }

    /**
     * Returns null, without touching MediaStore, when the file is missing or unreadable. Otherwise
     * its stream is handed to saveStreamToGallery, which also closes it.
     */
    @Throws(FileNotFoundException::class)
    fun File.saveFileToGallery(context: Context, fileName: String, path: String?): Uri? {
        if (!canRead() || !exists()) {
            Logger.warn("ImageUtil", "check: read file error: $this")
            return null
        }
        return FileInputStream(this).use {
            it.saveStreamToGallery(context, fileName, path)
        }
    }

    fun InputStream.saveStreamToGallery(context: Context, fileName: String, path: String?): Uri? {
        val resolver = context.contentResolver
        val fileHolder = FileHolder()
        // FileHolder receives the chosen file on releases before Q, so finalizeMediaEntry can
        // record its size.
        val uri: Uri? = resolver.insertImageRecord(fileName, path, fileHolder)
        if (uri == null) {
            Logger.warn("ImageUtil", "insert: error: uri == null")
            return null
        }
        // On a failed open or copy the MediaStore row inserted above is removed.
        val output = openOutputStreamFor(uri, resolver) ?: run {
            resolver.delete(uri, null, null)
            return null
        }
        try {
            // Both streams are closed by use, the receiver included. finalizeMediaEntry runs right
            // after the copy, inside both blocks. An IOException removes the new row and is
            // rethrown to the caller.
            output.use { outputStream ->
                use { input ->
                    input.copyTo(outputStream)
                    finalizeMediaEntry(uri, context, resolver, fileHolder.file)
                }
            }
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            throw e
        }
        return uri
    }

    /**
     * Copies fromUri into the file behind target, which must be a file Uri for toFile. A source
     * whose MediaStore MIME type is image/jpeg is re-encoded by compressToFile and always reports
     * true. A failed MIME query counts as not JPEG.
     */
    suspend fun copyOrCompressToFile(
        context: Context, fromUri: Uri, target: Uri, glideCacheTypeKey: ImageCacheType = ImageCacheType.Default
    ): Boolean {
        val outputFile = target.toFile()
        val originExist = try {
            queryMimeType(context, fromUri)
        } catch (e: Throwable) {
            null
        }
        if (originExist == "image/jpeg") {
            compressToFile(context, fromUri, outputFile)
            return true
        }
        var len = 0L
        // Any other type is copied raw. len holds the byte count from copyTo, which stays 0 when
        // the source cannot be opened; the file is then empty and the result is true.
        val os = outputFile.outputStream()
        var compressedStored = false
        os.use {
            withContext(Dispatchers.IO) {
                context.contentResolver.openInputStream(fromUri)?.use {
                    len = it.copyTo(os)
                }
            }
            if (!compressedStored) {
                // If the file is shorter than the bytes copied, it is overwritten from the Glide
                // cache entry for fromUri under glideCacheTypeKey.
                if (outputFile.length() < len) {
                    withContext(Dispatchers.IO) {
                        DiskCacheFactory.createKey(ObjectKey(fromUri), glideCacheTypeKey)
                            .let {
                                val cacheFile = DiskCacheFactory.getCacheFile(it)
                                cacheFile?.let {
                                    cacheFile.copyTo(outputFile, overwrite = true)
                                }
                            }
                    }
                }
            }
        }
        // False only when the final file is still shorter than the bytes read from the source.
        return if (outputFile.length() < len) {
            false
        } else {
            return true
        }
    }

    /**
     * Used only to test whether a path is already taken. On Q and later it always returns null.
     * Before Q it returns a file Uri when the file is readable on disk, otherwise the content Uri
     * of the first MediaStore row whose DATA equals the path, otherwise null.
     */
    private fun ContentResolver.queryMediaUri(path: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null
        return File(path).takeIf { it.canRead() && it.exists() }?.let {
            Logger.info("ImageUtil", "query: path: $path exists")
            Uri.fromFile(it)
        } ?: MediaStore.Images.Media.EXTERNAL_CONTENT_URI.let { collection ->
            query(
                collection,
                arrayOf(
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA
                ),
                MediaStore.Images.Media.DATA + " == ?",
                arrayOf(path),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val id = cursor.getLong(idColumn)
                    return ContentUris.withAppendedId(collection, id).also {
                        Logger.info("ImageUtil", "query: path: $path exists uri: $it")
                    }
                }
            }
            null
        }
    }

    /**
     * Builds and inserts the MediaStore row for a new image and returns its Uri, or null when the
     * insert or the directory creation fails.
     */
    private fun ContentResolver.insertImageRecord(
        displayName: String, subDirectory: String?, fileHolder: FileHolder?
    ): Uri? {
        val imageTable: Uri
        val values = ContentValues().apply {
            guessMimeType(displayName)?.let { type ->
                put(MediaStore.Images.Media.MIME_TYPE, type)
            }
            // MediaStore date columns are in seconds, hence the division of the millisecond clock.
            val timestamp = System.currentTimeMillis() / 1000
            put(MediaStore.Images.Media.DATE_ADDED, timestamp)
            put(MediaStore.Images.Media.DATE_MODIFIED, timestamp)
            // On Q and later the row is placed by relative path, e.g. Pictures/sub, on the primary
            // external volume. IS_PENDING 1 keeps it hidden until finalizeMediaEntry clears the
            // flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val pathShadow = if (subDirectory != null) {
                    "$picturesDirectory/$subDirectory"
                } else {
                    picturesDirectory
                }
                imageTable = MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.RELATIVE_PATH, pathShadow)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                // Before Q the app picks the real file path itself and stores it in DATA, so the
                // directory must exist first.
                val imagesDir =
                    Environment.getExternalStoragePublicDirectory(picturesDirectory)
                        .let { if (subDirectory == null) it else File(it, subDirectory) }
                if (!imagesDir.exists() && !imagesDir.mkdirs()) {
                    Logger.error("ImageUtil", "save: error: can't create Pictures directory")
                    return null
                }
                var file = File(imagesDir, displayName)
                val fileName = file.nameWithoutExtension
                val fileExtension = file.extension
                // The loop adds a counter until no file or row holds the path. For example,
                // "a.jpg" becomes "a(1).jpg", then "a(2).jpg".
                var n = 1
                while (queryMediaUri(file.absolutePath) != null) {
                    file = File(imagesDir, "$fileName(${n++}).$fileExtension")
                }
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                Logger.info("ImageUtil", "save file: ${file.absolutePath}")
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                fileHolder?.file = file
                imageTable = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }
        return insert(imageTable, values)
    }

    private const val MINE_JPEG = "image/jpeg"
    private const val MINE_PNG = "image/png"
    private const val MINE_WEBP = "image/webp"
    private const val MINE_GIF = "image/gif"
    private val MINE_UNKNOWN: String? = null

    /**
     * Matches the suffix without regard to case, so "X.JPEG" gives image/jpeg. Unknown suffixes
     * give null, and no MIME_TYPE column is put.
     */
    private fun guessMimeType(displayName: String): String? {
        return when {
            displayName.lowercase().endsWith(".png") -> MINE_PNG
            displayName.lowercase().endsWith(".jpg") || displayName.lowercase().endsWith(".jpeg") -> MINE_JPEG
            displayName.lowercase().endsWith(".webp") -> MINE_WEBP
            displayName.lowercase().endsWith(".gif") -> MINE_GIF
            else -> MINE_UNKNOWN
        }
    }

    /**
     * Out-parameter from insertImageRecord to finalizeMediaEntry. It stays null on Q and later.
     */
    class FileHolder(var file: File? = null)

    /**
     * Returns the MIME_TYPE of the first row, or null when the cursor is null or empty.
     * getColumnIndexOrThrow throws if the provider lacks that column, which copyOrCompressToFile
     * catches.
     */
    fun queryMimeType(context: Context, uri: Uri): String? {
        val cursor = context.contentResolver.query(
            uri, arrayOf(MediaStore.Images.Media.MIME_TYPE), null, null, null
        )
        cursor.use {
            if (it != null && it.moveToFirst()) {
                val mimeTypeIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
                return it.getString(mimeTypeIndex)
            }
        }
        return null
    }

    /**
     * Only FileNotFoundException is turned into null, which makes the caller delete the row. Other
     * exceptions propagate.
     */
    private fun openOutputStreamFor(uri: Uri, resolver: ContentResolver): OutputStream? = try {
        resolver.openOutputStream(uri)
    } catch (e: FileNotFoundException) {
        Logger.error("ImageUtil", "save: open stream error: $e")
        null
    }

    /**
     * Called after the bytes are copied. Before Q it records the file size when the file is known,
     * then broadcasts a media-scan intent for the Uri.
     */
    private fun finalizeMediaEntry(
        uri: Uri, context: Context, resolver: ContentResolver, file: File?
    ) {
        val values = ContentValues()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            file?.let {
                values.put(MediaStore.Images.Media.SIZE, it.length())
            }
            resolver.update(uri, values, null, null)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } else {
            // Clear the pending flag so the entry becomes visible
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        }
    }

    /**
     * Maps EXIF orientation to clockwise degrees. Normal, flipped or transposed values give 0, and
     * so does any failure to open or parse the stream.
     */
    fun getExifRotationFromUri(context: Context, uri: Uri): Int {
        var rotation = 0
        val fd = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        } ?: return 0
        try {
            fd.use {
                val orientation = ExifInterface(it).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )

                rotation = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotation
    }

    /**
     * The same mapping read from a file path; any exception gives 0.
     */
    fun getExifRotationFromPath(path: String): Int {
        var rotation = 0
        try {
            val orientation =
                ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )

            rotation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            return 0
        }

        return rotation
    }


    /**
     * Returns [width, height] as displayed. When uri.isHttpUri holds, it returns -1,-1 without
     * reading anything.
     */
    fun getImageSizeFromUri(context: Context, uri: Uri): IntArray {
        return if (uri.isFileUri) {
            getImageSizeFromPath(uri.toFile().absolutePath)
        } else if (uri.isHttpUri) {
            intArrayOf(-1, -1)
        } else {
            val option = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            try {
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, option)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // BitmapFactory leaves outWidth and outHeight at -1 when the bounds decode fails, and
            // that triggers the EXIF lookup below.
            var imageHeight = option.outHeight
            var imageWidth = option.outWidth

            if (imageHeight == -1 || imageWidth == -1) {
                try {
                    val inputStream = context.contentResolver.openInputStream(uri)
                    inputStream?.use {
                        val image = ExifInterface(it)
                        imageHeight =
                            image.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1)
                        imageWidth = image.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // A full decode runs only when a side is still 0 or negative, e.g. EXIF stored 0 or
            // its read failed and left -1. The bitmap is recycled once its size is taken.
            if (imageHeight <= 0 || imageWidth <= 0) {
                val inputStream2 = try {
                    context.contentResolver.openInputStream(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                inputStream2.use {
                    val bmap = BitmapFactory.decodeStream(it)
                    if (bmap != null) {
                        imageWidth = bmap.width
                        imageHeight = bmap.height
                        try {
                            if (!bmap.isRecycled) {
                                bmap.recycle()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Sides are swapped for 90 or 270 degrees, so a 4000x3000 bitmap with rotation 90
            // returns [3000, 4000].
            val degree = getExifRotationFromUri(context, uri)

            (if (degree != 90 && degree != 270) {
                intArrayOf(imageWidth, imageHeight)
            } else {
                intArrayOf(imageHeight, imageWidth)
            })
        }
    }

    /**
     * The path version of the same three-step lookup. An empty path returns [0, 0] without
     * reading.
     */
    fun getImageSizeFromPath(imagePath: String): IntArray {
        if (imagePath.isEmpty()) {
            return intArrayOf(0, 0)
        }
        val option = BitmapFactory.Options()
        option.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeFile(imagePath, option)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var imageHeight = option.outHeight
        var imageWidth = option.outWidth

        if (imageHeight == -1 || imageWidth == -1) {
            try {
                val image = ExifInterface(imagePath)
                imageHeight = image.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1)
                imageWidth = image.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        if (imageHeight <= 0 || imageWidth <= 0) {
            val bmap = BitmapFactory.decodeFile(imagePath)
            if (bmap != null) {
                imageWidth = bmap.width
                imageHeight = bmap.height
                try {
                    if (!bmap.isRecycled) {
                        bmap.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val degree = getExifRotationFromPath(imagePath)

        return if (degree != 90 && degree != 270) {
            intArrayOf(imageWidth, imageHeight)
        } else {
            intArrayOf(imageHeight, imageWidth)
        }
    }

    /**
     * Returns the subtype after "image/", e.g. "image/webp" gives "webp", or "" when the bounds
     * decode reports no MIME type.
     */
    fun getImageMimeType(path: String): String {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        val imageType = options.outMimeType
        Log.d("ImageUtil", "getImageTypeWithMime: type1 = $imageType")
        val imageTypeShort = if (TextUtils.isEmpty(imageType)) "" else imageType!!.substring(6)
        Log.d("ImageUtil", "getImageTypeWithMime: type2 = $imageTypeShort")
        return imageTypeShort
    }

    /**
     * True when the decoded subtype is webp, ignoring case, or when the lowercased url ends in
     * "webp" with or without a dot.
     */
    fun isWebpFile(url: String, path: String): Boolean {
        val webpSuffix = "webp"
        val type = getImageMimeType(path)
        return if (type.equals(webpSuffix, ignoreCase = true) || url.lowercase(Locale.CHINA)
                .endsWith(webpSuffix)
        ) {
            // webp静态也是webp格式的
            true
        } else {
            false
        }
    }

    /**
     * Scans the file as text lines for the "ANIM" chunk tag of the WebP container. The counter
     * stops after the sixth line, so a tag placed later is not seen. A missing file throws
     * FileNotFoundException.
     */
    fun isAnimatedWebp(url: String, path: String): Boolean {
        if (!isWebpFile(url, path)) {
            return false
        }
        var isAnim = false
        BufferedReader(InputStreamReader(FileInputStream(path))).use { reader ->
            var lineCount = 0
            while (true) {
                val line = reader.readLine() ?: break
                // ANIM：是否是动画的Flag位
                if (line.contains("ANIM")) {
                    isAnim = true
                }
                if (lineCount++ >= 5) {
                    break
                }
            }
        }
        Log.d("ImageUtil", "isAnimWebp: result = $isAnim")
        return isAnim
    }

    //判断图片是否需要压缩
    fun needsCompression(type: String, url: String, path: String): Boolean {
        // Branch order matters. JPEG, JPG, PNG and BMP by type or url suffix return true, GIF
        // returns false, and only what remains reaches isAnimatedWebp, which opens the file. type
        // is expected in the short form returned by getImageMimeType.
        return when {
            type.equals(
                "jpeg", ignoreCase = true
            ) || type.equals(
                "jpg", ignoreCase = true
            ) || url.lowercase(Locale.CHINA).endsWith("jpeg") || url.lowercase(
                Locale.CHINA
            ).endsWith("jpg") -> {
                true
            }

            type.equals(
                "png", ignoreCase = true
            ) || type.equals(
                "bmp", ignoreCase = true
            ) || url.lowercase(Locale.CHINA).endsWith("png") || url.lowercase(
                Locale.CHINA
            ).endsWith("bmp") -> {
                true
            }

            type.equals(
                "gif", ignoreCase = true
            ) || url.lowercase(Locale.CHINA).endsWith("gif") -> {
                //不压缩GIF
                false
            }

            // Animated WebP is left as is, while static WebP and any other type fall through to
            // true.
            isAnimatedWebp(url, path) -> {
                false
            }

            else -> true
        }
    }

}
