/*
 * Coroutine body that moves focus to the search field and then, if a tab index was saved under
 * "pending_restore_search" in KvStore, selects that tab. create binds a fresh instance to a
 * continuation, and invoke runs it once and returns Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.focus.FocusRequester;

import app.ui2.KvStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RestoreSearchFocus extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester $searchFocusRequester;
    public final MutableIntState $selectedTabIndex$delegate;

    public RestoreSearchFocus(FocusRequester focusRequester, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.$searchFocusRequester = focusRequester;
        this.$selectedTabIndex$delegate = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RestoreSearchFocus(this.$searchFocusRequester, this.$selectedTabIndex$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RestoreSearchFocus restoreSearchFocus = (RestoreSearchFocus) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        restoreSearchFocus.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Focus is requested first and unconditionally, before the stored tab index is read.
        this.$searchFocusRequester.requestFocus();
        // -1 is the default for a missing key, so no stored value leaves the tab alone, while a
        // stored 2 selects tab 2. The key is not removed here, so every run reapplies it.
        int i4 = KvStore.INSTANCE.getInt("pending_restore_search", -1);
        if (i4 >= 0) {
            // Static read that keeps HomeScreenMobileKt initialized first
            int i5 = HomeScreenMobileKtKt.DEFAULT_TAB;
            this.$selectedTabIndex$delegate.setIntValue(i4);
        }
        return Unit.INSTANCE;
    }
}
