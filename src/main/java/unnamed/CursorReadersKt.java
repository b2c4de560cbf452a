/*
 * Static helpers that read entries from a NameResolver's tables by index and turn the raw strings
 * into Kotlin metadata name types.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public abstract class CursorReadersKt {
    public static final ClassId readFieldDescriptor(NameResolver cursor, int index) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        // The resolver's local-class flag for the same index is passed to fromString together with
        // the qualified name when it builds the ClassId.
        return ClassId.Companion.fromString(cursor.getQualifiedClassName(index), cursor.isLocalClassName(index));
    }

    public static final Name readCharacterKind(NameResolver cursor, int index) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        Name kind = Name.guessByFirstCharacter(cursor.getString(index));
        Intrinsics.checkNotNullExpressionValue(kind, "guessByFirstCharacter(...)");
        return kind;
    }
}
