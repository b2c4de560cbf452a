package unnamed;

import kotlinx.serialization.KSerializer;

/** ComputeCache's cached result, so that a null serializer is cached too. */
public final class SerializerHolder {
    public final KSerializer serializer;

    public SerializerHolder(KSerializer serializer) {
        this.serializer = serializer;
    }
}
