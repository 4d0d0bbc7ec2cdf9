/*
 * Tests a disk-backed key/value store that keeps an append-only journal in a temporary folder. The
 * first test writes entries, fakes a crash by appending an unfinished DIRTY line and leaving a
 * c.tmp file, then reopens the store and checks what it recovers and how the journal is rewritten.
 * The second test checks that CompactTask evicts entries down to the byte limit and rewrites the
 * journal only once needsRebuild returns true.
 */
package io.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class DiskJournalTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
    }

    private List<String> journalLines() throws IOException {
        return Files.readAllLines(new File(folder.getRoot(), "journal").toPath());
    }

    @Test
    public void entriesAreReadBackAfterReopenAndAnUnfinishedOneIsDropped() throws Exception {
        DiskJournal journal = DiskJournal.open(folder.getRoot(), 100);
        journal.put("a", "one".getBytes());
        journal.put("b", "two".getBytes());
        journal.put("a", "uno".getBytes());
        journal.close();
        // A DIRTY line with no CLEAN line after it, together with a leftover temp file, looks like
        // a write cut short.
        try (FileWriter crashed = new FileWriter(new File(folder.getRoot(), "journal"), true)) {
            crashed.write("DIRTY c\n");
        }
        Files.write(new File(folder.getRoot(), "c.tmp").toPath(), "half".getBytes());

        journal = DiskJournal.open(folder.getRoot(), 100);
        assertEquals("uno", read(journal.get("a")));
        assertEquals("two", read(journal.get("b")));
        assertNull(journal.get("c"));
        journal.close();
        assertFalse(new File(folder.getRoot(), "c.tmp").exists());
        // After reopening, the journal lists only live entries in the order they were last
        // written, so b comes before the rewritten a, each with a length of 3 bytes, followed by
        // one READ line for each get.
        assertEquals(List.of("io.line.DiskJournal", "1", "CLEAN b 3", "CLEAN a 3", "READ a", "READ b"),
                journalLines());
    }

    @Test
    public void compactTrimsToSizeAndRebuildsTheJournalOnlyWhenItNeedsIt() throws Exception {
        // Three 3-byte values make 9 bytes, over the limit of 6, so compaction has to drop one
        // entry.
        DiskJournal journal = DiskJournal.open(folder.getRoot(), 6);
        journal.put("a", "one".getBytes());
        journal.put("b", "two".getBytes());
        // Reading a makes b the least recently used entry, so compaction drops b and keeps a and
        // c, 6 bytes in all.
        journal.get("a");
        journal.put("c", "six".getBytes());
        new CompactTask(journal).call();
        assertNull(journal.get("b"));
        // Compaction alone leaves the journal in place, so the READ line is still there.
        assertTrue(journalLines().contains("READ a"));

        // Each get appends a READ line, and the loop runs until the store reports that the journal
        // should be rebuilt.
        while (!journal.needsRebuild()) {
            journal.get("a");
        }
        new CompactTask(journal).call();
        // The rebuilt journal keeps only live entries in order of use: c, then a, which was read
        // last.
        assertEquals(List.of("io.line.DiskJournal", "1", "CLEAN c 3", "CLEAN a 3"), journalLines());
        assertFalse(journal.needsRebuild());
        assertEquals("six", read(journal.get("c")));
    }
}
