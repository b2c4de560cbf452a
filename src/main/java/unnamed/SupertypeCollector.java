/*
 * Strategy for collecting a type constructor's supertypes from its direct supertypes, a neighbour
 * lookup and a callback that reports loops.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

import java.util.Collection;

public interface SupertypeCollector {
    Collection collectSupertypes(TypeConstructor currentTypeConstructor, Collection superTypes, Function1 neighbors, Function1 reportLoop);

    /**
     * Returns superTypes unchanged and never calls neighbors or reportLoop, so it reports no loop;
     * INSTANCE is the shared copy.
     */
    public final class NoLoopSupertypes implements SupertypeCollector {
        public static final NoLoopSupertypes INSTANCE = new NoLoopSupertypes();

        @Override
        public Collection collectSupertypes(TypeConstructor currentTypeConstructor, Collection superTypes, Function1 neighbors, Function1 reportLoop) {
            Intrinsics.i(currentTypeConstructor, "currentTypeConstructor");
            Intrinsics.i(superTypes, "superTypes");
            Intrinsics.i(neighbors, "neighbors");
            Intrinsics.i(reportLoop, "reportLoop");
            return superTypes;
        }
    }
}
