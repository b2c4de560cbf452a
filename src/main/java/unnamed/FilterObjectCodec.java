/*
 * Converts FilterObject values to and from JSON text by way of a String-keyed map, using one Moshi
 * adapter for Map<String, Object> built in the constructor; FilterObjectMaps does the
 * object-to-map conversion in both directions.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.getstream.chat.android.models.FilterObject;
import io.getstream.chat.android.models.NeutralFilterObject;

import java.io.IOException;
import java.util.Map;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

public final class FilterObjectCodec {

    public final JsonAdapter adapter;

    public FilterObjectCodec() {
        Moshi moshi = new Moshi.Builder().build();
        Class<Map> mapClass = Map.class;
        KTypeProjection.Companion projections = KTypeProjection.Companion;
        this.adapter = com.squareup.moshi._MoshiKotlinExtensionsKt.adapter(moshi, Reflection.typeOf(mapClass, projections.invariant(Reflection.typeOf(String.class)), projections.invariant(Reflection.typeOf(Object.class))));
    }

    public final String toJson(FilterObject filterObject) {
        if (filterObject == null) {
            return null;
        }
        // A null filter encodes to a null string, not to the JSON literal null.
        return this.adapter.toJson(FilterObjectMaps.toMap(filterObject));
    }

    public final FilterObject fromJson(String str) throws IOException {
        // Null, empty, and the literal text null all decode to NeutralFilterObject rather than to
        // null.
        if ((str == null || str.length() == 0) || Intrinsics.areEqual(str, "null")) {
            return NeutralFilterObject.INSTANCE;
        }
        Map map = (Map) this.adapter.fromJson(str);
        return map == null ? null : FilterObjectMaps.fromMap(map);
    }
}
