package app.ui3;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.zalnovia.data.ApiClient;
import com.zalnovia.data.ProfileDto;

import app.profiles.ProfilesCallback;
import app.ui2.LogoutAction;

/**
 * Fills profiles either with one local default profile or from the server.
 */
public final class ProfilesLoadLambda extends c2.i_2 implements k2.e_2 {
        public final MutableState<Boolean> loading;

        public final String token;
        public final boolean useReferencesOnly;
        public final SnapshotStateList<ProfileDto> profiles;
        public final MutableState<String> error;
        public final LogoutAction authState;

        public ProfilesLoadLambda(boolean useReferencesOnly, String token, SnapshotStateList<ProfileDto> profiles, MutableState<Boolean> loading, MutableState<String> error, LogoutAction authState, a2.e_2 continuation) {
            super(2, continuation);
            this.useReferencesOnly = useReferencesOnly;
            this.token = token;
            this.profiles = profiles;
            this.loading = loading;
            this.error = error;
            this.authState = authState;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new ProfilesLoadLambda(this.useReferencesOnly, this.token, this.profiles, this.loading, this.error, this.authState, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((ProfilesLoadLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            // When useReferencesOnly is set or t2.k_2.j0 accepts the token, no request is made;
            // loading is cleared and any error is reset.
            if (this.useReferencesOnly || t2.k_2.j0(this.token)) {
                this.loading.setValue(Boolean.FALSE);
                this.error.setValue(null);
                // The default profile is added only to an empty list, so repeated launches never
                // duplicate it.
                if (this.profiles.isEmpty()) {
                    this.profiles.add(new ProfileDto("local_profile_1", "", "Perfil 1", "1.png", null, "1234", Boolean.FALSE, Boolean.FALSE));
                }
            } else if (this.profiles.isEmpty()) {
                // Only an empty list is fetched. enqueue returns at once; ProfilesCallback
                // receives the list and states to update when the reply arrives.
                ApiClient.INSTANCE.getService().getProfiles("Bearer " + this.token).enqueue(new ProfilesCallback(this.profiles, this.authState, this.loading, this.error));
            }
            return W1.r_2.a;
        }
    }
