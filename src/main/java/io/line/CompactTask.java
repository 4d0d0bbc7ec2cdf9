/*
 * Compacts a DiskJournal while holding its lock: it trims the journal to size, and when
 * needsRebuild says so it rewrites the journal and resets the redundant-operation count.
 */
package io.line;

import java.io.IOException;
import java.util.concurrent.Callable;

final class CompactTask implements Callable<Void> {
    private DiskJournal target;

    CompactTask(DiskJournal target) {
        this.target = target;
    }

    private Void compact() throws IOException {
        synchronized (target) {
            // A null writer marks the journal as closed, so the task returns without doing
            // anything.
            if (target.writer == null) {
                return null; // Closed.
            }
            target.trimToSize();
            if (target.needsRebuild()) {
                target.rebuildJournal();
                DiskJournal.resetRedundantOpCount(target);
            }
            return null;
        }
    }

    @Override
    public final Void call() throws IOException {
        return compact();
    }
}
