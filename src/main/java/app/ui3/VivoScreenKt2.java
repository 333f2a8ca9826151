/*
 * Composable entry point that chooses between two screen layouts by compactLayout. It calls
 * VivoScreenKtKt.VivoScreen when compactLayout is true and VivoScreenTvKt.VivoScreen otherwise. It
 * first gathers a change flag for each parameter into two packed ints. It skips the body when the
 * flags and the composer allow. Otherwise it repacks the flags to match the parameter order of the
 * chosen layout. In every case it ends the restart group and, if a scope comes back, registers a
 * lambda that holds the same arguments.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import app.ui2.DefaultStateLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Dispatches to one of two VivoScreen layouts.
public abstract class VivoScreenKt2 {
    public static final void VivoScreen(Modifier modifier, boolean compactLayout, boolean enabled, Function1 eventCallback, int index, boolean focused, Function0 row, Integer isSelected, String title, String subtitle, Long timestamp, Function0 card, Composer composer, int changed, int changed1) {
        // DEFAULT is always DefaultStateLambda.EMPTY. Its change check still fills a slot in
        // recompose, but only the TV layout receives it, as a Function0.
        DefaultStateLambda DEFAULT;
        DEFAULT = DefaultStateLambda.EMPTY;
        // The restart group key must match its endRestartGroup below, or the composer's group
        // structure breaks.
        Composer composerJoinedKey = composer.startRestartGroup(1486584185);
        int recompose = changed;
        // When the caller leaves modifier's slot (mask 14) at zero, the composer compares modifier
        // with its stored value. It ORs in 4 if the value differs and 2 if it does not. A nonzero
        // slot from the caller is kept as given.
        if ((changed & 14) == 0) {
            recompose |= (composerJoinedKey.changed(modifier) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            recompose |= composerJoinedKey.changed(compactLayout) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            recompose |= composerJoinedKey.changed(enabled) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            recompose |= composerJoinedKey.changedInstance(eventCallback) ? 2048 : 1024;
        }
        if ((57344 & changed) == 0) {
            recompose |= composerJoinedKey.changed(index) ? 16384 : 8192;
        }
        if ((458752 & changed) == 0) {
            recompose |= composerJoinedKey.changedInstance(DEFAULT) ? 131072 : 65536;
        }
        if ((3670016 & changed) == 0) {
            recompose |= composerJoinedKey.changed(focused) ? 1048576 : 524288;
        }
        if ((29360128 & changed) == 0) {
            recompose |= composerJoinedKey.changedInstance(row) ? 8388608 : 4194304;
        }
        if ((234881024 & changed) == 0) {
            recompose |= composerJoinedKey.changed(isSelected) ? 67108864 : 33554432;
        }
        if ((1879048192 & changed) == 0) {
            recompose |= composerJoinedKey.changed(title) ? 536870912 : 268435456;
        }
        // changed1 covers subtitle, timestamp and card in its first three slots, and each is
        // filled the same way when the caller left it at zero.
        int partialChanged1 = changed1 | ((changed1 & 14) == 0 ? (composerJoinedKey.changed(subtitle) ? 4 : 2) | changed1 : changed1);
        if ((changed1 & 112) == 0) {
            partialChanged1 |= composerJoinedKey.changed(timestamp) ? 32 : 16;
        }
        int recompose1 = (changed1 & 896) == 0 ? partialChanged1 | (composerJoinedKey.changedInstance(card) ? 256 : 128) : partialChanged1;
        // The body is skipped only when both packed ints match these fixed patterns and the
        // composer reports it may skip. Then neither layout runs, but the restart scope below is
        // still registered.
        if ((recompose & 1533916891) == 306783378 && (recompose1 & 731) == 146 && composerJoinedKey.getSkipping()) {
            composerJoinedKey.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1486584185, recompose, recompose1, "com.zalnovia.ui.VivoScreen (VivoScreen.kt:20)");
            }
            // The replace groups use a different key per branch, so switching compactLayout
            // replaces one layout's content with the other's.
            if (compactLayout) {
                composerJoinedKey.startReplaceGroup(1277976197);
                // Shifting right by 3 drops compactLayout's slot, moving enabled through index
                // down one; enabled's 128/256 becomes 16/32. Shifting by 6 also drops DEFAULT's slot.
                int ofReceiver = recompose >> 3;
                int top = ofReceiver & 112;
                int packedChanged = (recompose & 14) | top | (ofReceiver & 896) | (ofReceiver & 7168) | ((recompose >> 6) & 57344) | ((recompose >> 6) & 458752) | ((recompose >> 6) & 3670016) | ((recompose >> 6) & 29360128);
                // subtitle and timestamp, shifted left 24, fill slots 8 and 9; the >>6 and 14
                // move card into slot 0 of the second int.
                VivoScreenKtKt.VivoScreen(modifier, enabled, eventCallback, index, focused, row, isSelected, title, subtitle, timestamp, card, composerJoinedKey, packedChanged | ((recompose1 << 24) & 234881024) | ((recompose1 << 24) & 1879048192), (recompose1 >> 6) & 14);
                composerJoinedKey.endReplaceGroup();
            } else {
                composerJoinedKey.startReplaceGroup(1278610953);
                // Only compactLayout is dropped for the TV layout, so >>3 moves every slot from
                // enabled through title down by one. This places DEFAULT's flag in that layout's
                // fifth slot. Subtitle's flag moves from changed1 into the top slot with <<27.
                // (changed1 >> 3) & 126 brings timestamp and card into the first two slots of the
                // next int.
                int recompose2 = recompose >> 3;
                int customer = recompose2 & 112;
                int packedChanged = (recompose & 14) | customer | (recompose2 & 896) | (recompose2 & 7168) | (recompose2 & 57344) | (recompose2 & 458752) | (recompose2 & 3670016) | (recompose2 & 29360128) | (234881024 & recompose2);
                VivoScreenTvKt.VivoScreen(modifier, enabled, eventCallback, index, (Function0) DEFAULT, focused, row, isSelected, title, subtitle, timestamp, card, composerJoinedKey, packedChanged | ((recompose1 << 27) & 1879048192), (recompose1 >> 3) & 126, 0);
                composerJoinedKey.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The restart group must be ended even on the skip path, so the group opened above stays
        // balanced.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerJoinedKey.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Receives the original arguments and the caller's own changed and changed1, not the
            // computed ones, for the runtime to use when recomposing this scope. When
            // endRestartGroup returns null, nothing is registered.
            scopeUpdateScopeEndRestartGroup.updateScope(new ContentCardLambda(modifier, compactLayout, enabled, eventCallback, index, focused, row, isSelected, title, subtitle, timestamp, card, changed, changed1));
        }
    }
}
