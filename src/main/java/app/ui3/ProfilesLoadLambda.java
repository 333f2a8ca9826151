/*
 * Coroutine body that fills a Compose list of profiles, either with one built-in local profile or
 * by starting an asynchronous profile request. When useReferencesOnly is set or the token is
 * blank, it makes no request: loading is switched off, the error is cleared, and one default
 * profile is added if the list is empty. Otherwise, and only while the list is empty, it enqueues
 * getProfiles with a Bearer header and hands the list, auth callback, loading and error states to
 * ProfilesCallback.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.ProfileDto;

import app.profiles.ProfilesCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ProfilesLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Set to false here only on the path without a request; on the network path it is passed
         * to ProfilesCallback.
         */
        public final MutableState<Boolean> loading;

        public final String token;
        public final boolean useReferencesOnly;
        public final SnapshotStateList<ProfileDto> profiles;
        public final MutableState<String> error;
        public final Function0<Unit> authState;

        public ProfilesLoadLambda(boolean useReferencesOnly, String token, SnapshotStateList<ProfileDto> profiles, MutableState<Boolean> loading, MutableState<String> error, Function0<Unit> authState, Continuation continuation) {
            super(2, continuation);
            this.useReferencesOnly = useReferencesOnly;
            this.token = token;
            this.profiles = profiles;
            this.loading = loading;
            this.error = error;
            this.authState = authState;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new ProfilesLoadLambda(this.useReferencesOnly, this.token, this.profiles, this.loading, this.error, this.authState, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((ProfilesLoadLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(result);
            // When useReferencesOnly is set or the token is blank, no request is made;
            // loading is cleared and any error is reset.
            if (this.useReferencesOnly || StringsKt.isBlank(this.token)) {
                this.loading.setValue(Boolean.FALSE);
                this.error.setValue(null);
                // The empty check keeps repeated runs from adding a second local profile; for
                // example, a list that already holds that profile stays at size 1.
                if (this.profiles.isEmpty()) {
                    this.profiles.add(new ProfileDto("local_profile_1", "", "Perfil 1", "1.png", null, "1234", Boolean.FALSE, Boolean.FALSE));
                }
            } else if (this.profiles.isEmpty()) {
                ApiClient.INSTANCE.getService().getProfiles("Bearer " + this.token).enqueue(new ProfilesCallback(this.profiles, this.authState, this.loading, this.error));
            }
            return Unit.INSTANCE;
        }
    }
