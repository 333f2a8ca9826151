package com.google.android.gms.internal.cast;

import java.util.concurrent.Executor;

// Runnable/executor pair linked through c; d is the empty sentinel.
public final class l1 {
    public static final l1 d = new l1();
    public final Runnable a;
    public final Executor b;
    /**
     * c is the only mutable field and can be set after construction.
     */
    public l1 c;

    /**
     * Leaves runnable and executor null, as the sentinel d does.
     */
    public l1() {
        this.a = null;
        this.b = null;
    }

    public l1(Runnable runnable, Executor executor) {
        this.a = runnable;
        this.b = executor;
    }
}
