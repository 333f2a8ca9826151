/*
 * Holds three composable lambdas built once when the class loads, each from a fixed key and a
 * shared body instance, so every reader gets the same object.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(843546845, false, AnimationSpecs.instance);
   public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1130685827, false, SecondLambda.instance);
   public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(962232871, false, ModeLabelLambda.instance);
}
