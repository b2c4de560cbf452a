/*
 * Keeps four Compose lambda singletons built from FeedsPagerLambda1 to FeedsPagerLambda4, each
 * registered through composableLambdaInstance under its own numeric key with tracking off, and
 * exposes them through getters.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class FeedsPagerComposables {
    /**
     * Each key equals the one the wrapped lambda passes to traceEventStart, so trace events match
     * the registered instance.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1181146522, false, FeedsPagerLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(1980721051, false, FeedsPagerLambda2.INSTANCE);
    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(-1514671716, false, FeedsPagerLambda3.INSTANCE);
    public static Function2 lambda4 = ComposableLambdaKt.composableLambdaInstance(-715097187, false, FeedsPagerLambda4.INSTANCE);
    public static final FeedsPagerComposables INSTANCE = new FeedsPagerComposables();

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }

    public final Function2 getLambda3() {
        return lambda3;
    }

    public final Function2 getLambda4() {
        return lambda4;
    }
}
