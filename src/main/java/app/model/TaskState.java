/*
 * Tracks a task's title plus done and cancelled flags. Each flag starts false and can only be set
 * to true, never reset, and the two are independent, so both can be true at once.
 */
package app.model;

import java.io.Serializable;

public final class TaskState implements Serializable {

    private boolean cancelled = false;
    private boolean done = false;
    private String title;

    public final void markDone() {
        done = true;
    }

    public final void markCancelled() {
        cancelled = true;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final boolean isDone() {
        return done;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
