package ad.sdk.base.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background threads for the tasks whose result their caller waits for.
 */
public final class ThreadPool {

    /**
     * Cached pool: a task never queues behind busy threads, it gets a new thread, and idle threads
     * are reused.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static <T> Future<T> submit(Callable<T> task) {
        return pool.submit(task);
    }
}
