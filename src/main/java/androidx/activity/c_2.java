/*
 * Adapts a ComponentActivity to the DismissCallback interface: invoke forwards to
 * ComponentActivity.d on the stored activity and returns its result.
 */
package androidx.activity;

import callbacks.DismissCallback;

public final class c_2 implements DismissCallback {
    public final ComponentActivity c;

    @Override // DismissCallback
    public final Object invoke() {
        return ComponentActivity.d(this.c);
    }

    public c_2(ComponentActivity componentActivity) {
        this.c = componentActivity;
    }
}
