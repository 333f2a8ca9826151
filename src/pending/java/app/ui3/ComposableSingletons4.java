/*
 * Holds composable lambdas that are created once, when the class is initialized, and shared by
 * every use. Each field wraps the INSTANCE of a body class through composableLambdaInstance. The
 * class is abstract with only static members, so its fields are reached through the class itself.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons4 {
   /**
    * Each call passes its own integer as the key argument and false for tracked. The body is the
    * INSTANCE named last; for example, PlayerHeaderLambda draws with
    * ReproduceButtonLabel.INSTANCE, so trace a field by its body class.
    */
   public static final ComposableLambda PlayerHeaderLambda = ComposableLambdaKt.composableLambdaInstance(664748354, false, ReproduceButtonLabel.INSTANCE);
   public static final ComposableLambda EpgRowLambda = ComposableLambdaKt.composableLambdaInstance(1389741199, false, SliderDotContent.INSTANCE);
   public static final ComposableLambda SettingsRowLambda = ComposableLambdaKt.composableLambdaInstance(-254207570, false, SettingsRowContent.INSTANCE);
   public static final ComposableLambda HomeTabLambda = ComposableLambdaKt.composableLambdaInstance(2007167260, false, BackIconComposable.INSTANCE);
   public static final ComposableLambda DetailsLambda = ComposableLambdaKt.composableLambdaInstance(-1617338012, false, SubtitlesIconLambda2.INSTANCE);
   public static final ComposableLambda ErrorBannerLambda = ComposableLambdaKt.composableLambdaInstance(1020521027, false, PulseStep.INSTANCE);
   public static final ComposableLambda LoadingLambda = ComposableLambdaKt.composableLambdaInstance(-785690251, false, LoadingItemContent3.INSTANCE);
   public static final ComposableLambda EmptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-1987650452, false, ErrorMessageComposable.INSTANCE);
   public static final ComposableLambda ControlsLambda = ComposableLambdaKt.composableLambdaInstance(305205102, false, EmptyEpisodesItem.INSTANCE);
   public static final ComposableLambda SportsCardLambda = ComposableLambdaKt.composableLambdaInstance(843813201, false, SpacerItem2.INSTANCE);
}
