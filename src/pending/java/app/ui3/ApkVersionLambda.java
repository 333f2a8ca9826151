package app.ui3;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.VersionApkDto;

/**
 * Publishes versionApk into installState when launched.
 */
public final class ApkVersionLambda extends c2.i_2 implements k2.e_2 {
        public final MutableState<VersionApkDto> installState;
        public final VersionApkDto versionApk;

        public ApkVersionLambda(VersionApkDto versionApk, MutableState<VersionApkDto> installState, a2.e_2 continuation) {
            super(2, continuation);
            this.versionApk = versionApk;
            this.installState = installState;
        }

        @Override
        public final a2.e_2 create(Object obj, a2.e_2 continuation) {
            return new ApkVersionLambda(this.versionApk, this.installState, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((ApkVersionLambda) create((u2.y_2) scope, (a2.e_2) continuation)).invokeSuspend(W1.r_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            b2.a_2 coroutineSingletons = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            int stateMarker = HomeScreenMobileKt.updateStateMarker;
            // Writes the value captured at creation; a later launch with a newer value overwrites
            // it.
            this.installState.setValue(this.versionApk);
            return W1.r_2.a;
        }
    }
