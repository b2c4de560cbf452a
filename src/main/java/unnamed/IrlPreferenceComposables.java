/*
 * Holds six shared composable lambdas for a preference sheet. Two render badge cells, one renders
 * a labelled item row, and three render spacers. Each is made once with composableLambdaInstance
 * from a singleton Function3, with a fixed integer key and false as the tracking flag. Instance
 * getters return these static fields, so every caller gets the same lambda objects.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class IrlPreferenceComposables {

    public static final IrlPreferenceComposables INSTANCE = new IrlPreferenceComposables();

    /**
     * The key -1202322098 is the same number SettingActionLambda1Composable passes to
     * traceEventStart, so the trace and the lambda share one identifier.
     */
    public static Function3 lambda_1 = ComposableLambdaKt.composableLambdaInstance(
            -1202322098,
            false,
            SettingActionLambda1Composable.INSTANCE
    );

    /**
     * The key -1850505201 matches the trace key in SettingActionLambda2Composable.
     */
    public static Function3 lambda_2 = ComposableLambdaKt.composableLambdaInstance(
            -1850505201,
            false,
            SettingActionLambda2Composable.INSTANCE
    );

    /**
     * The key -1703870691 matches the trace key used by ItemLambda3Composable when it renders the
     * row.
     */
    public static Function3 lambda_3 = ComposableLambdaKt.composableLambdaInstance(
            -1703870691,
            false,
            ItemLambda3Composable.INSTANCE
    );

    /**
     * The three spacer lambdas have the same body but different keys (-1807326060, 2083510200,
     * -2042202381), so each one stays a distinct composable instance.
     */
    public static Function3 lambda_4 = ComposableLambdaKt.composableLambdaInstance(
            -1807326060,
            false,
            SpacerLambda4Composable.INSTANCE
    );

    public static Function3 lambda_5 = ComposableLambdaKt.composableLambdaInstance(
            2083510200,
            false,
            SpacerLambda5Composable.INSTANCE
    );

    public static Function3 lambda_6 = ComposableLambdaKt.composableLambdaInstance(
            -2042202381,
            false,
            SpacerLambda6Composable.INSTANCE
    );

    /**
     * Each getter returns the current static field value and creates nothing new.
     */
    public final Function3 getLambda_1$app_userProductionRelease() {
        return lambda_1;
    }

    public final Function3 getLambda_2$app_userProductionRelease() {
        return lambda_2;
    }

    public final Function3 getLambda_3$app_userProductionRelease() {
        return lambda_3;
    }

    public final Function3 getLambda_4$app_userProductionRelease() {
        return lambda_4;
    }

    public final Function3 getLambda_5$app_userProductionRelease() {
        return lambda_5;
    }

    public final Function3 getLambda_6$app_userProductionRelease() {
        return lambda_6;
    }
}
