package unnamed;

import com.google.common.collect.ImmutableList;

/**
 * The text track preferences a RankedCandidate is ranked by (as media3's track selection
 * parameters give them): the preferred languages, the selection flags to mask, the preferred role
 * flags, and whether a track beyond the renderer's capabilities may be picked.
 */
public final class SelectionSettings {
    public final ImmutableList<String> preferredLanguages;
    public final int selectionFlagMask;
    public final int preferredRoleFlags;
    public final boolean allowExceedingCapabilities;

    public SelectionSettings(ImmutableList<String> preferredLanguages, int selectionFlagMask, int preferredRoleFlags, boolean allowExceedingCapabilities) {
        this.preferredLanguages = preferredLanguages;
        this.selectionFlagMask = selectionFlagMask;
        this.preferredRoleFlags = preferredRoleFlags;
        this.allowExceedingCapabilities = allowExceedingCapabilities;
    }
}
