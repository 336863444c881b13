/*
 * Implements multi-pattern Knuth-Morris-Pratt search. buildFailureTable records, for each prefix
 * of each pattern, the length of its longest proper prefix that is also a suffix. The two search
 * methods read up to fileSize bytes from the file's current position and advance a separate match
 * length per pattern. The tables passed in must come from buildFailureTable on the same pattern
 * array, index for index.
 */
package app.probe;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;

/**
 * Searches a file for several byte patterns in a single pass,
 * keeping a separate match state and failure table per pattern.
 */
public class PatternMatcher {

    public static int[][] buildFailureTable(ByteKey[] patterns) {
        int[][] failureTables = new int[patterns.length][];

        for (int i = 0; i < patterns.length; i++) {
            failureTables[i] = new int[patterns[i].bytes.length];
            byte j = 0;
            for (int k = 1; k < patterns[i].bytes.length; k++) {
                // Falls back through successively shorter borders until the next byte extends one
                // or none remain. For the pattern ABAB the table becomes [0, 0, 1, 2].
                while (j > 0 && patterns[i].bytes[k] != patterns[i].bytes[j]) {
                    j = (byte) failureTables[i][j - 1];
                }
                if (patterns[i].bytes[k] == patterns[i].bytes[j]) {
                    j++;
                }
                failureTables[i][k] = j;
            }
        }
        return failureTables;
    }

    public static Set<Integer> findAllMatches(RandomAccessFile file, ByteKey[] patterns, int[][] failureTables, long fileSize) throws IOException {
        var matchingPatterns = new HashSet<Integer>();
        int[] matchLengths = new int[patterns.length];

        // Reading starts at the file's current pointer, not at offset zero, so callers must seek
        // first if they want the whole file.
        for (long i = 0; i < fileSize; i++) {
            int currentByte = file.read();

            for (int j = 0; j < patterns.length; j++) {
                if (currentByte == patterns[j].bytes[matchLengths[j]]) {
                    matchLengths[j]++;

                    if (matchLengths[j] == patterns[j].bytes.length) {
                        matchingPatterns.add(j);
                        // Only membership in the result set matters, so after a full match the
                        // state restarts at zero instead of following the failure table.
                        matchLengths[j] = 0;
                    }
                } else if (matchLengths[j] != 0) {
                    matchLengths[j] = failureTables[j][matchLengths[j] - 1];
                    // Cancels the loop's increment so the same pattern is tested again against the
                    // same byte at the shorter fallback length.
                    j--;
                }
            }
        }
        return matchingPatterns;
    }

    public static int findFirstMatch(RandomAccessFile file, ByteKey[] patterns, int[][] failureTables, long fileSize) throws IOException {
        int[] matchLengths = new int[patterns.length];

        for (long i = 0; i < fileSize; i++) {
            int currentByte = file.read();

            for (int j = 0; j < patterns.length; j++) {
                if (currentByte == patterns[j].bytes[matchLengths[j]]) {
                    matchLengths[j]++;

                    if (matchLengths[j] == patterns[j].bytes.length) {
                        // Returns at the first byte that completes any pattern. If two patterns
                        // complete on the same byte, the lower index wins.
                        return j;
                    }
                } else if (matchLengths[j] != 0) {
                    matchLengths[j] = failureTables[j][matchLengths[j] - 1];
                    j--;
                }
            }
        }
        // -1 means no pattern completed within fileSize bytes.
        return -1;
    }
}
