package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComputeCache implements SerializerLookup {
    public final Function1 compute;
    public final ClassValueCache cache;

    public ComputeCache(Function1 compute) {
        Intrinsics.checkNotNullParameter(compute, "compute");
        this.compute = compute;
        this.cache = new ClassValueCache();
    }

    public final Function1 getCompute() {
        return this.compute;
    }

    @Override
    public Serializer resolve(KotlinClass key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Object object = this.cache.get(JvmClassMapping.getJavaClass(key));
        Intrinsics.checkNotNullExpressionValue(object, "get(...)");
        SoftCache softCache = (SoftCache) object;
        Object cached = softCache.cachedValue.get();
        Object holder = cached;
        // A cleared or never-set soft reference yields null, so the serializer is computed again
        // through getOrCreate.
        if (cached == null) {
            holder = softCache.getOrCreate(new ComputeSerializer(key, this));
        }
        return ((SerializerHolder) holder).serializer;
    }

    /**
     * Deferred computation handed to the soft cache; it wraps the result so a null serializer can
     * still be cached as a holder.
     */
    final class ComputeSerializer extends LambdaBase implements Function0 {
        final KotlinClass key;
        final ComputeCache owner;

        public ComputeSerializer(KotlinClass key, ComputeCache owner) {
            super(0);
            this.key = key;
            this.owner = owner;
        }

        @Override
        public final Object invoke() {
            Serializer serializer = (Serializer) this.owner.getCompute().invoke(this.key);
            return new SerializerHolder(serializer);
        }
    }

}
