package app.thread;

import D7.y_2;

import R7.a_2;

public final class ActionThread extends Thread {
    public final a_2<y_2> action;

    public ActionThread(a_2<y_2> action) {
        this.action = action;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        this.action.invoke();
    }
}
