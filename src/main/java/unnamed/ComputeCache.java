/*
 * Caches one serializer per Java class and creates it lazily with the supplied compute function.
 * get maps the KClass to its Java class and takes that class's holder from ClassValueCache. It
 * returns the cached value, or fills it through ComputeSerializer, which runs compute and wraps
 * the result in a SerializerHolder.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.SerializerCache;

public final class ComputeCache implements SerializerCache {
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
    public KSerializer get(KClass key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Object object = this.cache.get(JvmClassMappingKt.getJavaClass(key));
        Intrinsics.checkNotNullExpressionValue(object, "get(...)");
        SoftCache softCache = (SoftCache) object;
        // Fast path: a value already present is used without building a lambda; only an empty
        // holder goes through getOrCreate.
        Object cached = softCache.cachedValue.get();
        Object holder = cached;
        if (cached == null) {
            holder = softCache.getOrCreate(new ComputeSerializer(key, this));
        }
        return ((SerializerHolder) holder).serializer;
    }

    final class ComputeSerializer extends Lambda implements Function0 {
        final KClass key;
        final ComputeCache owner;

        public ComputeSerializer(KClass key, ComputeCache owner) {
            super(0);
            this.key = key;
            this.owner = owner;
        }

        @Override
        public final Object invoke() {
            // The holder wraps whatever compute returns, including null, so get can return null.
            KSerializer serializer = (KSerializer) this.owner.getCompute().invoke(this.key);
            return new SerializerHolder(serializer);
        }
    }

}
