/*
 * The factories pick the variant. of returns the shared AbsentValue instance for null and a new
 * PresentValue otherwise. empty returns that same shared instance.
 */
package unnamed;

import java.io.Serializable;

/**
 * {@code MaybeValue} 是可能包含值的 <i>容器</i> <br>
 * 它要么"包含"一个非null的引用 (并被称为"存在值"), 要么什么都没有(一个"空MaybeValue"). <br>
 */
public abstract class MaybeValue implements Serializable {
    public static MaybeValue empty() {
        return AbsentValue.INSTANCE;
    }

    public static MaybeValue of(Object mightBeNull) {
        return mightBeNull == null ? AbsentValue.INSTANCE : new PresentValue(mightBeNull);
    }

    public abstract MaybeValue flatMap(Mapper mapper);

    public abstract Object getOrElse(Object obj);
}
