/*
 * Keeps files on disk under string keys within a byte limit. Every change is appended to a journal
 * file, so open can rebuild the entry table and the total size. get and put write READ, DIRTY,
 * CLEAN or REMOVE lines and may then submit a CompactTask to the ThreadPool. The writer stays open
 * from open until close, and a null writer marks the cache closed.
 */
package io.line;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ad.sdk.base.util.ThreadPool;

/**
 * A size-bounded disk cache of files in one directory, one file per key, listed in a line journal:
 * "DIRTY key" (being written), "CLEAN key length" (written), "REMOVE key" and "READ key" (used, for
 * the least-recently-used order). open reads the journal back; CompactTask trims the cache to its
 * size and rebuilds the journal once it holds more redundant lines than REBUILD_OPS and entries.
 */
public final class DiskJournal implements Closeable {

    static final String MAGIC = "io.line.DiskJournal";
    static final String VERSION = "1";
    static final int REBUILD_OPS = 2000;

    private final File directory;
    private final File journalFile;
    private final long maxSize;
    /**
     * The true access-order flag moves a key to the end on every get or put, so iteration starts
     * at the least recently used key.
     */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Sum of the byte lengths of all entries, compared with maxSize to decide on trimming.
     */
    private long size;
    /**
     * Journal lines beyond one per live entry.
     */
    private int redundantOpCount;
    Writer writer;

    private DiskJournal(File directory, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, reading back its journal; an unreadable journal starts it empty.
     */
    public static DiskJournal open(File directory, long maxSize) throws IOException {
        DiskJournal journal = new DiskJournal(directory, maxSize);
        // A missing journal means a new cache. An existing one is replayed, and if replaying
        // fails, every file in the directory is deleted and the table is reset, so the cache
        // starts empty rather than half-read.
        if (journal.journalFile.exists()) {
            try {
                journal.readJournal();
                return journal;
            } catch (IOException e) {
                File[] files = directory.listFiles();
                for (File file : files == null ? new File[0] : files) {
                    file.delete();
                }
                journal.entries.clear();
                journal.size = 0;
            }
        }
        directory.mkdirs();
        journal.rebuildJournal();
        return journal;
    }

    private void readJournal() throws IOException {
        Set<String> dirty = new HashSet<>();
        int lineCount = 0;
        try (LineReader reader = new LineReader(new FileInputStream(journalFile), Encodings.SUPPORTED_CHARSET)) {
            // The first two lines must be MAGIC and VERSION; any other header counts as an
            // unreadable journal.
            if (!MAGIC.equals(reader.readLine()) || !VERSION.equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            while (true) {
                String[] parts;
                try {
                    // The reader signals the end of the file by throwing EOFException, which ends
                    // the loop.
                    parts = reader.readLine().split(" ");
                } catch (EOFException e) {
                    break;
                }
                lineCount++;
                if (parts[0].equals("DIRTY")) {
                    dirty.add(parts[1]);
                } else if (parts[0].equals("CLEAN")) {
                    dirty.remove(parts[1]);
                    entries.put(parts[1], Long.parseLong(parts[2]));
                } else if (parts[0].equals("REMOVE")) {
                    entries.remove(parts[1]);
                } else if (parts[0].equals("READ")) {
                    // The lookup is kept only for its side effect: it moves the key to the most
                    // recent end, replaying the recorded use.
                    entries.get(parts[1]);
                } else {
                    throw new IOException("unexpected journal line: " + parts[0]);
                }
            }
            // For example, 10 lines that leave 4 live entries give 6 redundant lines.
            redundantOpCount = lineCount - entries.size();
            // A DIRTY key with no later CLEAN was still being written when the journal stopped.
            // Its temp file is deleted, and any entry it had is dropped along with its file.
            for (String key : dirty) {
                new File(directory, key + ".tmp").delete();
                if (entries.remove(key) != null) {
                    new File(directory, key).delete();
                }
            }
            for (long length : entries.values()) {
                size += length;
            }
            // Dropped dirty keys leave stale lines, so the journal is rewritten; otherwise
            // appending resumes at the end of the existing one.
            if (reader.isEof() || !dirty.isEmpty()) {
                rebuildJournal();
            } else {
                writer = newWriter(true);
            }
        }
    }

    private Writer newWriter(boolean append) throws IOException {
        // Appending writes to the live journal; otherwise a fresh, truncated journal.tmp is opened
        // for a rebuild.
        return new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(append ? journalFile : new File(directory, "journal.tmp"), append),
                Encodings.SUPPORTED_CHARSET));
    }

    /**
     * Writes a new journal holding only the current entries and puts it in place of the old one.
     */
    synchronized void rebuildJournal() throws IOException {
        if (writer != null) {
            writer.close();
        }
        // The new journal is written to journal.tmp and only then renamed over the old one, so the
        // old journal stays whole if writing fails. The append writer is closed first and reopened
        // afterwards.
        try (Writer tmp = newWriter(false)) {
            tmp.write(MAGIC + "\n" + VERSION + "\n");
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                tmp.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        }
        if (!new File(directory, "journal.tmp").renameTo(journalFile)) {
            throw new IOException("cannot replace " + journalFile);
        }
        writer = newWriter(true);
    }

    /**
     * The file kept under key, or null.
     */
    public synchronized File get(String key) throws IOException {
        checkNotClosed();
        // This lookup also moves the key to the most recent end, which the READ line records for
        // the next open.
        if (entries.get(key) == null) {
            return null;
        }
        // A READ line is redundant as soon as it is written, since a rebuild keeps only CLEAN
        // lines.
        redundantOpCount++;
        writer.write("READ " + key + "\n");
        scheduleCompact();
        return new File(directory, key);
    }

    /**
     * Keeps data under key: written to a DIRTY file first, which becomes the CLEAN entry.
     */
    public synchronized void put(String key, byte[] data) throws IOException {
        checkNotClosed();
        // Flushed before the file is written, so if writing stops partway the journal holds a
        // DIRTY line with no CLEAN line, and the next open deletes what is left.
        writer.write("DIRTY " + key + "\n");
        writer.flush();
        File dirty = new File(directory, key + ".tmp");
        OutputStream out;
        try {
            out = new FileOutputStream(dirty);
        } catch (FileNotFoundException e) {
            directory.mkdirs();
            try {
                out = new FileOutputStream(dirty);
            } catch (FileNotFoundException again) {
                out = new NullOutputStream();
            }
        }
        try {
            out.write(data);
        } finally {
            out.close();
        }
        redundantOpCount++;
        // The old length is subtracted first, so size stays right whether or not the new file is
        // kept: replacing 300 bytes with 500 takes size from S to S − 300 + 500.
        Long old = entries.remove(key);
        size -= old == null ? 0 : old;
        // Only a renamed file becomes a CLEAN entry; otherwise the key is recorded as removed, and
        // any file left under it is deleted.
        if (dirty.exists() && dirty.renameTo(new File(directory, key))) {
            entries.put(key, (long) data.length);
            size += data.length;
            writer.write("CLEAN " + key + " " + data.length + "\n");
        } else {
            new File(directory, key).delete();
            writer.write("REMOVE " + key + "\n");
        }
        writer.flush();
        scheduleCompact();
    }

    private void remove(String key) throws IOException {
        Long length = entries.remove(key);
        new File(directory, key).delete();
        // Called only with keys taken from entries, so length is never null here.
        size -= length;
        redundantOpCount++;
        writer.write("REMOVE " + key + "\n");
    }

    /**
     * Removes the least recently used entries until the cache fits its size.
     */
    synchronized void trimToSize() throws IOException {
        // Iterates over a copy, since remove changes the map; the copy runs from least recently
        // used, so the oldest entries go first.
        for (String key : new ArrayList<>(entries.keySet())) {
            // With maxSize 100 and entries of 60, 50 and 40 bytes in that order, only the 60-byte
            // entry is removed, which leaves 90.
            if (size <= maxSize) {
                break;
            }
            remove(key);
        }
        writer.flush();
    }

    synchronized boolean needsRebuild() {
        // Both limits must hold: 2500 redundant lines with 3000 entries give no rebuild, while
        // 2500 with 1000 entries do.
        return redundantOpCount >= REBUILD_OPS && redundantOpCount >= entries.size();
    }

    static void resetRedundantOpCount(DiskJournal journal) {
        journal.redundantOpCount = 0;
    }

    private void scheduleCompact() {
        // Called after each get and put, so the trim and the rebuild run on the ThreadPool instead
        // of in the caller.
        if (size > maxSize || needsRebuild()) {
            ThreadPool.submit(new CompactTask(this));
        }
    }

    private void checkNotClosed() {
        if (writer == null) {
            throw new IllegalStateException("journal is closed");
        }
    }

    @Override
    public synchronized void close() throws IOException {
        // Closing a second time does nothing; after close, get and put throw IllegalStateException
        // through checkNotClosed.
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }
}
