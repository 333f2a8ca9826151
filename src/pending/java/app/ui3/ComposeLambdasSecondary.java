/*
 * Holds composable lambda singletons, created once at class initialization and shared through
 * static fields. The content for each comes from an INSTANCE singleton, such as the ones behind
 * the labels and placeholder text, or from a static field of ContentLambdas or
 * ExtraContentLambdas.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdasSecondary {
    /**
     * Each call takes a key, a tracked flag and the content. The key equals the number in the
     * field name, an underscore marking a minus sign, so lambda$_1813582546 has key -1813582546;
     * false means not tracked. Compose identifies the lambda's group by this key, so it must stay
     * as it is.
     */
    public static final ComposableLambda lambda$36752380 = ComposableLambdaKt.composableLambdaInstance(36752380, false, ChildProfileLabel.INSTANCE);
    public static final ComposableLambda lambda$1580536394 = ComposableLambdaKt.composableLambdaInstance(1580536394, false, ContentLambda1580536394.INSTANCE);
    public static final ComposableLambda lambda$1418196141 = ComposableLambdaKt.composableLambdaInstance(1418196141, false, ContentLambdas.content$1418196141);
    public static final ComposableLambda lambda$_1813582546 = ComposableLambdaKt.composableLambdaInstance(-1813582546, false, PinPlaceholderText.INSTANCE);
    public static final ComposableLambda lambda$_401593110 = ComposableLambdaKt.composableLambdaInstance(-401593110, false, LogoutButtonLabel.INSTANCE);
    public static final ComposableLambda lambda$_1516579302 = ComposableLambdaKt.composableLambdaInstance(-1516579302, false, ExtraContentLambdas.content$_1516579302);
    public static final ComposableLambda lambda$_1243105887 = ComposableLambdaKt.composableLambdaInstance(-1243105887, false, ContentLambda_1243105887.INSTANCE);
    public static final ComposableLambda lambda$167765364 = ComposableLambdaKt.composableLambdaInstance(167765364, false, ContentLambda167765364.INSTANCE);
    public static final ComposableLambda lambda$_379953085 = ComposableLambdaKt.composableLambdaInstance(-379953085, false, ContentLambda_379953085.INSTANCE);
    public static final ComposableLambda lambda$_2001565560 = ComposableLambdaKt.composableLambdaInstance(-2001565560, false, ContentLambda_2001565560.INSTANCE);
    public static final ComposableLambda lambda$_783285943 = ComposableLambdaKt.composableLambdaInstance(-783285943, false, ContentLambdas.content$_783285943);
}
