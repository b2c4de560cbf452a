/*
 * Adapts a java.lang.reflect.Field to kotlin-reflect's JavaField view. Enum-entry status comes
 * from Field.isEnumConstant. The type is built from the field's generic type through
 * ReflectJavaType.Factory. A constant not-null initializer is never reported.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaMember;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaType;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField;

public final class ReflectFieldMember extends ReflectJavaMember implements JavaField {
    public final Field member;

    public ReflectFieldMember(Field member) {
        Intrinsics.checkNotNullParameter(member, "member");
        this.member = member;
    }

    @Override
    public Field getMember() {
        return this.member;
    }

    @Override
    public boolean isEnumEntry() {
        return getMember().isEnumConstant();
    }

    @Override
    public boolean getHasConstantNotNullInitializer() {
        return false;
    }

    @Override
    public ReflectJavaType getType() {
        ReflectJavaType.Factory factory = ReflectJavaType.Factory;
        Type genericType = getMember().getGenericType();
        // Fails fast with the named call if reflection returns no generic type, before the factory
        // sees it.
        Intrinsics.checkNotNullExpressionValue(genericType, "getGenericType(...)");
        return factory.create(genericType);
    }

    @Override
    public java.util.List getAnnotations() {
        // kotlin-reflect's own override, which Java can't match to JavaField's Collection form.
        return super.getAnnotations();
    }
}
