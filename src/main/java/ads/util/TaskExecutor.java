package ads.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the vivo ad code's work: post on the main thread, execute on a background thread. The banner
 * loop clears getHandler() of all its callbacks, so posted results go through a handler of their
 * own and are never dropped by that.
 */
public final class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();
    /**
     * Cached pool: execute never waits behind busy threads, it adds a thread.
     */
    private static final ExecutorService background = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A second handler on the same main looper: clearing handler's callbacks leaves these posts
     * queued.
     */
    private final Handler results = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable task) {
        results.post(task);
    }

    public static void execute(Runnable task) {
        background.execute(task);
    }
}
