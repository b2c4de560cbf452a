/*
 * Immutable feed event that says whether a resource, identified by source and sourceID, is saved
 * and whether it belongs to a collection. equals and hashCode cover all six fields, so two events
 * with the same state compare equal. isCollected merges the two collection flags, and createTime
 * keeps the FeedItem default.
 */
package unnamed;

public final class ResourceSaveStateEvent implements FeedItem {
    
    public final String source;

    public final String sourceID;

    /**
     * The only string field the constructor does not null-check; equals, hashCode and toString
     * each accept a null value here.
     */
    public final String collectionId;

    public final boolean isSaved;

    /**
     * This flag and the next one are the two ways a resource can count as collected; isCollected
     * reads both.
     */
    public final boolean collectedByDefault;

    public final boolean collectedByCreated;

    public ResourceSaveStateEvent(String source, String sourceID, String collectionId, boolean isSaved, boolean collectedByDefault, boolean collectedByCreated) {
        // source and sourceID must not be null, because hashCode calls their hashCode with no null
        // check.
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(sourceID, "sourceID");
        this.source = source;
        this.sourceID = sourceID;
        this.collectionId = collectionId;
        this.isSaved = isSaved;
        this.collectedByDefault = collectedByDefault;
        this.collectedByCreated = collectedByCreated;
    }

    public final boolean getCollectedByCreated() {
        return this.collectedByCreated;
    }

    public final String getCollectionId() {
        return this.collectionId;
    }

    public final String getSource() {
        return this.source;
    }

    @Override 
    public long createTime() {
        // Keeps FeedItem's default implementation; the event carries no timestamp of its own.
        return FeedItem.super.createTime();
    }

    public final String getSourceID() {
        return this.sourceID;
    }

    public final boolean isSaved() {
        return this.isSaved;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceSaveStateEvent)) {
            return false;
        }
        ResourceSaveStateEvent resourceSaveStateEvent = (ResourceSaveStateEvent) obj;
        // Compares all six fields, the three strings through Intrinsics.areEqual and the three
        // booleans directly, which matches the fields hashed below.
        return Intrinsics.areEqual(this.source, resourceSaveStateEvent.source) && Intrinsics.areEqual(this.sourceID, resourceSaveStateEvent.sourceID) && Intrinsics.areEqual(this.collectionId, resourceSaveStateEvent.collectionId) && this.isSaved == resourceSaveStateEvent.isSaved && this.collectedByDefault == resourceSaveStateEvent.collectedByDefault && this.collectedByCreated == resourceSaveStateEvent.collectedByCreated;
    }

    /**
     * For example, collectedByDefault false and collectedByCreated true gives true; isSaved has no
     * effect on the result.
     */
    public final boolean isCollected() {
        return this.collectedByDefault || this.collectedByCreated;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; a null collectionId adds 0 in
        // its place.
        int hashCode = ((this.source.hashCode() * 31) + this.sourceID.hashCode()) * 31;
        String collectionId = this.collectionId;
        return ((((((hashCode + (collectionId == null ? 0 : collectionId.hashCode())) * 31) + Boolean.hashCode(this.isSaved)) * 31) + Boolean.hashCode(this.collectedByDefault)) * 31) + Boolean.hashCode(this.collectedByCreated);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; a null collectionId appears as the text "null".
        String source = this.source;
        String sourceID = this.sourceID;
        String collectionId = this.collectionId;
        boolean isSaved = this.isSaved;
        boolean collectedByDefault = this.collectedByDefault;
        boolean collectedByCreated = this.collectedByCreated;
        StringBuilder sb = new StringBuilder();
        sb.append("ResourceSaveStateEvent(source=");
        sb.append(source);
        sb.append(", sourceID=");
        sb.append(sourceID);
        sb.append(", collectionId=");
        sb.append(collectionId);
        sb.append(", isSaved=");
        sb.append(isSaved);
        sb.append(", collectedByDefault=");
        sb.append(collectedByDefault);
        sb.append(", collectedByCreated=");
        sb.append(collectedByCreated);
        sb.append(")");
        return sb.toString();
    }
}
