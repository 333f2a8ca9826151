/*
 * Holds composable lambda singletons, each built once when the class initializes and shared by
 * every reader of its static field. Each one wraps a content object taken either from an INSTANCE
 * singleton or from a static field of ContentLambdas or ExtraContentLambdas.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdasPrimary {
    /**
     * The arguments are key, tracked flag and content. Each key matches the number in the field
     * name, with a leading underscore standing for a minus sign, so lambda$_1621090563 uses key
     * -1621090563; false marks the lambda as not tracked. Compose uses the key to identify the
     * lambda's group, so keep keys unchanged when editing.
     */
    public static final ComposableLambda lambda$2046501122 = ComposableLambdaKt.composableLambdaInstance(2046501122, false, ContentLambdas.content$2046501122);
    public static final ComposableLambda lambda$_1621090563 = ComposableLambdaKt.composableLambdaInstance(-1621090563, false, ContentLambda_1621090563.INSTANCE);
    public static final ComposableLambda lambda$1497250796 = ComposableLambdaKt.composableLambdaInstance(1497250796, false, ContentLambda1497250796.INSTANCE);
    public static final ComposableLambda lambda$_1566207384 = ComposableLambdaKt.composableLambdaInstance(-1566207384, false, ContentLambda_1566207384.INSTANCE);
    public static final ComposableLambda lambda$_1643181077 = ComposableLambdaKt.composableLambdaInstance(-1643181077, false, ContentLambdas.content$_1643181077);
    public static final ComposableLambda lambda$1668343302 = ComposableLambdaKt.composableLambdaInstance(1668343302, false, ContentLambdas.content$1668343302);
    public static final ComposableLambda lambda$_851949794 = ComposableLambdaKt.composableLambdaInstance(-851949794, false, ContentLambda_851949794.INSTANCE);
    public static final ComposableLambda lambda$_1403082208 = ComposableLambdaKt.composableLambdaInstance(-1403082208, false, ContentLambda_1403082208.INSTANCE);
    public static final ComposableLambda lambda$1740117566 = ComposableLambdaKt.composableLambdaInstance(1740117566, false, ExtraContentLambdas.content$1740117566);
    public static final ComposableLambda lambda$_155259953 = ComposableLambdaKt.composableLambdaInstance(-155259953, false, ExtraContentLambdas.content$_155259953);
    public static final ComposableLambda lambda$_207916118 = ComposableLambdaKt.composableLambdaInstance(-207916118, false, ContentLambdas.content$_207916118);
}
