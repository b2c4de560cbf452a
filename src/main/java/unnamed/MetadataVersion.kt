/*
 * Represents a metadata version number and decides whether it can be read under an expected
 * version. Versions 0.x and 1.0 are always rejected; any other version is accepted when it is not
 * newer than the expected one. Comparisons use only major and minor, so the patch number is
 * ignored. For example, with LATEST 2.0.0 and NEXT 2.1.0, a non-strict 2.1 checked against
 * language version 1.9 coerces the expected version to 2.1 and passes, while a strict 2.1 coerces
 * to 2.0 and fails.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class MetadataVersion(
    versionArray: IntArray,
    private val strict: Boolean,
) : BinaryVersion(*versionArray.copyOf()) {

    constructor(vararg numbers: Int) : this(numbers, strict = false) {}

    fun isCompatibleWithLanguageVersion(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        // Metadata 2.0 counts as compatible while the latest version is still 1.8
        if (major == 2 && minor == 0 && LATEST.major == 1 && LATEST.minor == 8) {
            return true
        }

        return isCompatibleWith(metadataVersionFromLanguageVersion.coerceToCompatible(strict = isStrict()))
    }

    fun isCompatibleWith(expectedVersion: MetadataVersion): Boolean {
        if (major == 1 && minor == 0) {
            return false
        }

        if (major == 0) {
            return false
        }

        return !this.isNewerThan(expectedVersion)
    }

    fun isStrict(): Boolean = strict

    // Returns LATEST (strict) or NEXT unless this version is already at least as new
    fun coerceToCompatible(strict: Boolean): MetadataVersion {
        val latest = if (strict) LATEST else NEXT

        if (!latest.isNewerThan(this)) return this

        return latest
    }

    fun isNewerThan(other: MetadataVersion): Boolean {
        // Since && binds tighter than ||, this reads as a larger major, or an equal major with a
        // larger minor; 2.0.5 is therefore not newer than 2.0.0.
        return major > other.major || major >= other.major && minor > other.minor
    }

    fun next(): MetadataVersion {
        return when {
            // 1.9 rolls over to 2.0.0; every other version bumps the minor and resets the patch to
            // 0.
            major == 1 && minor == 9 -> MetadataVersion(2, 0, 0)
            else -> MetadataVersion(major, minor + 1, 0)
        }
    }

    companion object {
        @JvmField
        val LATEST = MetadataVersion(2, 0, 0)

        @JvmField
        val NEXT = LATEST.next()

        @JvmField
        val EMPTY = MetadataVersion()
    }
}
