package unnamed;

public abstract class CursorReadersKt {
    public static final ClassId2 readFieldDescriptor(Cursor2 cursor, int index) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        return ClassId2.Companion.fromString(cursor.getClassName(index), cursor.isLocalClass(index));
    }

    public static final CharacterKind readCharacterKind(Cursor2 cursor, int index) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        CharacterKind kind = CharacterKind.guessByFirstCharacter(cursor.getString(index));
        Intrinsics.checkNotNullExpressionValue(kind, "guessByFirstCharacter(...)");
        return kind;
    }
}
