/*
 * Checks PatternMatcher's multi-key search of a RandomAccessFile, driven by the table from
 * buildFailureTable. findAllMatches gives the set of indices of every key that occurs within the
 * first size bytes, and findFirstMatch gives the index of the key whose match ends earliest, or
 * -1. The last test uses keys whose partial matches must fall back to a shorter border instead of
 * restarting.
 */
package app.probe;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PatternMatcherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findAllGivesEveryPatternThatOccursAndFindFirstTheOneCompletedFirst() throws IOException {
        ByteKey[] patterns = keys("xyz", "abc", "bcd", "none");

        assertEquals(Set.of(0, 1, 2), all("abcdxyz", patterns, 7));
        // "abc" ends at byte 3, before "bcd" at 4 and "xyz" at 7, so index 1 wins although "xyz"
        // is listed first.
        assertEquals(1, first("abcdxyz", patterns, 7));
    }

    @Test
    public void neitherReadsPastTheSizeItIsGiven() throws IOException {
        ByteKey[] patterns = keys("def");

        try (RandomAccessFile file = open("abcdef")) {
            // With size 5 only "abcde" is searched, so "def", ending at byte 6, is missed; the
            // file pointer at 5 shows no sixth byte was read.
            assertEquals(Set.of(), PatternMatcher.findAllMatches(file, patterns,
                    PatternMatcher.buildFailureTable(patterns), 5));
            assertEquals(5, file.getFilePointer());
        }
        try (RandomAccessFile file = open("abcdef")) {
            assertEquals(-1, PatternMatcher.findFirstMatch(file, patterns,
                    PatternMatcher.buildFailureTable(patterns), 5));
            assertEquals(5, file.getFilePointer());
        }
    }

    @Test
    public void findsPatternsWithARepeatedBorder() throws IOException {
        // "abaab" matches from byte 0, then the next a fails against b; falling back to the border
        // "ab" lets the key be found from byte 3, which a restart after the mismatch would miss.
        assertEquals(Set.of(0), all("abaabaabb", keys("abaabb"), 9));
        assertEquals(0, first("abaabaabb", keys("abaabb"), 9));
        // The partial match "abaa" from byte 1 breaks on b at byte 5; the border "a" lets the
        // search go on and find the key at byte 4.
        assertEquals(0, first("aabaabaaabbab", keys("abaaab"), 13));
    }

    private static ByteKey[] keys(String... texts) {
        ByteKey[] keys = new ByteKey[texts.length];
        for (int i = 0; i < texts.length; i++) {
            keys[i] = new ByteKey(texts[i].getBytes(StandardCharsets.US_ASCII));
        }
        return keys;
    }

    private Set<Integer> all(String text, ByteKey[] patterns, long size) throws IOException {
        try (RandomAccessFile file = open(text)) {
            return PatternMatcher.findAllMatches(file, patterns, PatternMatcher.buildFailureTable(patterns), size);
        }
    }

    private int first(String text, ByteKey[] patterns, long size) throws IOException {
        try (RandomAccessFile file = open(text)) {
            return PatternMatcher.findFirstMatch(file, patterns, PatternMatcher.buildFailureTable(patterns), size);
        }
    }

    /**
     * Each call writes a new temporary file, which the TemporaryFolder rule removes after the
     * test.
     */
    private RandomAccessFile open(String text) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.US_ASCII));
        return new RandomAccessFile(file, "r");
    }
}
