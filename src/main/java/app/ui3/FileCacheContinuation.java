/*
 * Continuation object for ActionButtonKt.downloadApk. It holds two MutableState references, a File
 * and a spare value that survive across suspensions, plus the resumed result and the state-machine
 * label.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.compose.runtime.MutableState;

import java.io.File;

// Continuation state of downloadApk (ActionButton.kt).
public final class FileCacheContinuation extends ContinuationImpl {
    public Object value;

    public MutableState progressState;

    public MutableState resultState;
    public File file;
    public Object result;
    public int label;

    public FileCacheContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's top bit before re-entering downloadApk with this object lets that call
        // tell a resumption from a fresh start.
        this.label |= Integer.MIN_VALUE;
        return ActionButtonKt.downloadApk(null, null, null, null, null, this);
    }
}
