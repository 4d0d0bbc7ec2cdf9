/*
 * Holds Defaults.limit, the shared value that response counts and priorities are compared against.
 */
package app.task;

/**
 * 任务基类
 */
public class TaskBase {

    public static final class Defaults {
        public static int limit = 2;
    }
}
