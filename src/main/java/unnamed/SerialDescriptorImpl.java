/*
 * Immutable descriptor built once from a builder. The constructor copies the builder's element
 * lists into arrays and a set, so d, e and g read the entry at an index, and it derives an indices
 * map from the indexed element names. equals compares serial names, type parameter descriptors,
 * element counts, and each element descriptor's serial name and kind. hashCode is computed lazily,
 * once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SerialDescriptorImpl implements lta, tq0 {
    public final List annotations;
    public final qta kind;
    /**
     * Must not exceed the lengths of the element arrays, since equals and toString index them up
     * to c().
     */
    public final int elementsCount;
    public final String[] elementNamesArray;
    public final Set elementNames;
    public final lta[] elementDescriptors;
    public final List[] annotationsArray;
    public final boolean[] optionals;
    public final Map indices;
    public final String serialName;
    public final lta[] typeParameterDescriptors;
    public final Lazy hashCodeLazy;

    public SerialDescriptorImpl(String serialName, qta kind, int elementsCount, List typeParameters, uk1 builder) {
        Intrinsics.i(serialName, "serialName");
        Intrinsics.i(kind, "kind");
        Intrinsics.i(typeParameters, "typeParameters");
        Intrinsics.i(builder, "builder");
        this.serialName = serialName;
        this.kind = kind;
        this.elementsCount = elementsCount;
        this.annotations = builder.c();
        this.elementNames = CollectionsKt.i1((Iterable) builder.f());
        this.elementNamesArray = (String[]) ((Collection) builder.f()).toArray(new String[0]);
        this.elementDescriptors = pr8.b(builder.e());
        this.annotationsArray = (List[]) ((Collection) builder.d()).toArray(new List[0]);
        this.optionals = CollectionsKt.e1((Collection) builder.g());
        // Builds indices from each element name and its position in elementNamesArray, one pair
        // per name.
        Iterable indexedNames = ArraysKt.H1(this.elementNamesArray);
        Collection pairs = new ArrayList(CollectionsKt.x(indexedNames, 10));
        for (IndexedValue indexedName : (Iterable<IndexedValue>) indexedNames) {
            pairs.add(TuplesKt.a(indexedName.d(), indexedName.c()));
        }
        this.indices = MapsKt.y(pairs);
        this.typeParameterDescriptors = pr8.b(typeParameters);
        // Defers the hash to first use, computing it from this descriptor and its type parameter
        // descriptors; the result stays cached in hashCodeLazy.
        final class HashCodeLambda extends Lambda implements Function0 {
            @Override
            public final Integer invoke() {
                SerialDescriptorImpl descriptor = SerialDescriptorImpl.this;
                return ds8.a(descriptor, SerialDescriptorImpl.typeParametersOf(descriptor));
            }

            public HashCodeLambda() {
                super(0);
            }
        }
        hashCodeLazy = LazyKt.a(new HashCodeLambda());
    }

    public static final lta[] typeParametersOf(SerialDescriptorImpl descriptor) {
        return descriptor.typeParameterDescriptors;
    }

    @Override
    public Set a() {
        return this.elementNames;
    }

    @Override
    public boolean b() {
        return lta.DefaultImpls.b(this);
    }

    @Override
    public int c() {
        return this.elementsCount;
    }

    @Override
    public String d(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside the element names.
        return this.elementNamesArray[index];
    }

    @Override
    public lta e(int index) {
        return this.elementDescriptors[index];
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        if (this == other) {
            return true;
        }
        // Requires the same class, the same serialName, element-wise Arrays.equals on type
        // parameter descriptors, and the same element count before any element is checked.
        if (other instanceof SerialDescriptorImpl && Intrinsics.d((Object) f(), (Object) ((lta) other).f()) && Arrays.equals(this.typeParameterDescriptors, ((SerialDescriptorImpl) other).typeParameterDescriptors) && c() == ((lta) other).c()) {
            int count = c();
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                // Elements are compared only by their descriptors' serial name and kind, so
                // differing element names, annotations or optional flags do not make two
                // descriptors unequal.
                if (Intrinsics.d((Object) e(i).f(), (Object) ((lta) other).e(i).f()) && Intrinsics.d(e(i).getKind(), ((lta) other).e(i).getKind())) {
                    i++;
                } else {
                    equal = false;
                    break;
                }
            }
        } else {
            equal = false;
        }
        return equal;
    }

    @Override
    public String f() {
        return this.serialName;
    }

    @Override
    public boolean g(int index) {
        // Optional flag of the element at index, as copied from the builder at construction.
        return this.optionals[index];
    }

    @Override
    public qta getKind() {
        return this.kind;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl();
    }

    /**
     * Reads the cached value; HashCodeLambda runs only on the first call.
     */
    public final int hashCodeImpl() {
        return ((Number) this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public boolean isInline() {
        return lta.DefaultImpls.a(this);
    }

    @Override
    public String toString() {
        final class ElementDescription extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                return invoke(((Number) o).intValue());
            }

            /**
             * Renders one element as its name, ": " and its element's serial name; for example,
             * index 0 named id with a descriptor named kotlin.Int gives "id: kotlin.Int".
             */
            public final CharSequence invoke(int index) {
                return SerialDescriptorImpl.this.d(index) + ": " + SerialDescriptorImpl.this.e(index).f();
            }

            public ElementDescription() {
                super(1);
            }
        }
        return CollectionsKt.C0(RangesKt.w(0, c()), ", ", f() + "(", ")", 0, null, new ElementDescription(), 24, null);
    }
}
