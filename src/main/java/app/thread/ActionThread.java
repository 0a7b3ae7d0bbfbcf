/*
 * A Thread subclass that, once started, invokes the given Kotlin no-argument function on the new
 * thread.
 */
package app.thread;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ActionThread extends Thread {
    public final Function0<Unit> action;

    public ActionThread(Function0<Unit> action) {
        this.action = action;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        this.action.invoke();
    }
}
