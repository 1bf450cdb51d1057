/*
 * Runs each submitted task by posting it to a Handler bound to the given Looper, so tasks run
 * later, one after another in submission order, on that looper's thread.
 */
package app.concurrent;


import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler handler;

    public MainThreadExecutor(Looper mainLooper) {
        this.handler = new Handler(mainLooper);
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable r) {
        this.handler.post(r);
    }
}
