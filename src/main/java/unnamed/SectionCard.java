/*
 * Immutable value holder for a section's hint title, main title, profile list, sub-category id and
 * title icon, with value-based equals, hashCode and toString over all five fields.
 */
package unnamed;

import java.util.List;

public final class SectionCard {
    public final String hintTitle;
    public final String mainTitle;
    public final List profiles;
    public final String subCategoryId;
    public final Object titleIcon;
    
    public SectionCard(final String hintTitle, final String mainTitle, final List profiles, final String subCategoryId, final Object titleIcon) {
        // Only mainTitle, profiles and subCategoryId pass through these calls; hintTitle and
        // titleIcon are stored as given, and hashCode treats them as possibly null.
        Intrinsics.i(mainTitle, "mainTitle");
        Intrinsics.i(profiles, "profiles");
        Intrinsics.i(subCategoryId, "subCategoryId");
        this.hintTitle = hintTitle;
        this.mainTitle = mainTitle;
        this.profiles = profiles;
        this.subCategoryId = subCategoryId;
        this.titleIcon = titleIcon;
    }
    
    /**
     * component1 to component5 return the fields in constructor order.
     */
    public final String component1() {
        return this.hintTitle;
    }
    
    public final String component2() {
        return this.mainTitle;
    }
    
    public final List component3() {
        return this.profiles;
    }
    
    public final String component4() {
        return this.subCategoryId;
    }
    
    public final Object component5() {
        return this.titleIcon;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SectionCard)) {
            return false;
        }
        final SectionCard sectionCard = (SectionCard)o;
        // Fields are compared in declaration order, and the && chain stops at the first unequal
        // pair.
        return Intrinsics.d(this.hintTitle, sectionCard.hintTitle) && Intrinsics.d(this.mainTitle, sectionCard.mainTitle) && Intrinsics.d(this.profiles, sectionCard.profiles) && Intrinsics.d(this.subCategoryId, sectionCard.subCategoryId) && Intrinsics.d(this.titleIcon, sectionCard.titleIcon);
    }
    
    @Override
    public int hashCode() {
        final String hintTitle = this.hintTitle;
        int hashCode;
        if (hintTitle == null) {
            hashCode = 0;
        }
        else {
            hashCode = hintTitle.hashCode();
        }
        // Accumulates as ((((h1*31+h2)*31+h3)*31+h4)*31)+h5. A null hintTitle or titleIcon
        // contributes 0, so with hintTitle null the first term is just mainTitle's hash.
        final int hashCode2 = ((((31 * hashCode + this.mainTitle.hashCode()) * 31 + this.profiles.hashCode()) * 31) + this.subCategoryId.hashCode()) * 31;
        final Object titleIcon = this.titleIcon;
        int hashCode3 = 0;
        if (titleIcon != null) {
            hashCode3 = titleIcon.hashCode();
        }
        return hashCode2 + hashCode3;
    }
    
    @Override
    public String toString() {
        // Produces text such as SectionCard(hintTitle=null, mainTitle=..., ...), with null fields
        // printed as null.
        final StringBuilder sb = new StringBuilder();
        sb.append("SectionCard(hintTitle=");
        sb.append(this.hintTitle);
        sb.append(", mainTitle=");
        sb.append(this.mainTitle);
        sb.append(", profiles=");
        sb.append(this.profiles);
        sb.append(", subCategoryId=");
        sb.append(this.subCategoryId);
        sb.append(", titleIcon=");
        sb.append(this.titleIcon);
        sb.append(')');
        return sb.toString();
    }
}
