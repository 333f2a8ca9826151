package app.ui3;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Undoes the listener registrations when the effect leaves composition. variant selects the
 * callback's type.
 */
public final class LambdaDisposableEffect implements DisposableEffectResult {
    public final int variant;
    public final a1.d_2 callback;
    public final a1.b_2 handle;
    public final e0.E_2 host;
    public final C.j listener;
    public final e0.y_2 owner;

    public LambdaDisposableEffect(e0.E_2 host, e0.y_2 owner, a1.b_2 handle, C.j listener, a1.d_2 callback, int variant) {
        this.variant = variant;
        this.host = host;
        this.owner = owner;
        this.handle = handle;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        // All branches take the same steps. Variant 1 casts the callback to CastStateListener, and
        // every other value to CastAvailabilityCallback. A mismatched callback throws
        // ClassCastException.
        switch (this.variant) {
            case 0: {
                // The owner is removed from the host first, even when handle is null.
                this.host.i((PlayerEventListener) this.owner);
                a1.b_2 handle = this.handle;
                // When handle is null, both the registry removal and the callback removal are
                // skipped.
                if (handle != null) {
                    k1.j.b();
                    a1.h registry = handle.c;
                    // The listener is removed only if handle.c is non-null.
                    if (registry != null) {
                        registry.e(this.listener);
                    }
                }
                if (handle != null) {
                    handle.c((CastAvailabilityCallback) this.callback);
                }
                return;
            }
            case 1: {
                this.host.i((PlayerEventListener) this.owner);
                a1.b_2 handle = this.handle;
                if (handle != null) {
                    k1.j.b();
                    a1.h registry = handle.c;
                    if (registry != null) {
                        registry.e(this.listener);
                    }
                }
                if (handle != null) {
                    handle.c((CastStateListener) this.callback);
                }
                return;
            }
            default: {
                this.host.i((PlayerEventListener) this.owner);
                a1.b_2 handle = this.handle;
                if (handle != null) {
                    k1.j.b();
                    a1.h registry = handle.c;
                    if (registry != null) {
                        registry.e(this.listener);
                    }
                }
                if (handle != null) {
                    handle.c((CastAvailabilityCallback) this.callback);
                }
                return;
            }
        }
    }
}
