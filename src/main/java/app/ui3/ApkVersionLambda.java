/*
 * Coroutine body that stores one fixed VersionApkDto into a Compose MutableState when it runs, so
 * any composable reading that state recomposes with the new value. create copies both captured
 * values into a fresh instance for each run. invoke builds that instance and runs invokeSuspend at
 * once, and invokeSuspend finishes in one step without suspending.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.VersionApkDto;

public final class ApkVersionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MutableState<VersionApkDto> installState;
        public final VersionApkDto versionApk;

        public ApkVersionLambda(VersionApkDto versionApk, MutableState<VersionApkDto> installState, Continuation continuation) {
            super(2, continuation);
            this.versionApk = versionApk;
            this.installState = installState;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new ApkVersionLambda(this.versionApk, this.installState, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((ApkVersionLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the coroutine was resumed with a failure, so the state is set only on a
            // normal start.
            ResultKt.throwOnFailure(result);
            this.installState.setValue(this.versionApk);
            return Unit.INSTANCE;
        }
    }
