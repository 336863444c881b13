/*
 * Runs AppLogger under Robolectric, whose ShadowLog records each android.util.Log call, and checks
 * that error, warn and info each write their message after the prefix at the matching priority,
 * and that logElapsed writes the milliseconds since startTime at debug priority. Only log items
 * that begin with the prefix are counted, so output from other code does not disturb the counts.
 */
package app.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {
    private static final String PREFIX = "probe: ";

    @Test
    public void errorWarnAndInfoWritePrefixAndMessageAtTheirOwnPriority() {
        AppLogger logger = new AppLogger(PREFIX);
        logger.error("broken");
        logger.warn("careful");
        logger.info("fine");

        // ShadowLog keeps items in the order they were logged, so index 0 must be the error call.
        List<LogItem> logs = loggedWithPrefix();
        assertEquals(3, logs.size());
        assertLogged(logs.get(0), Log.ERROR, "broken");
        assertLogged(logs.get(1), Log.WARN, "careful");
        assertLogged(logs.get(2), Log.INFO, "fine");
    }

    @Test
    public void logElapsedWritesTheMillisecondsSinceStartTime() {
        AppLogger logger = new AppLogger(PREFIX);
        long before = System.currentTimeMillis();
        // Setting startTime 5000 ms back makes the logged value at least 5000, and at most 5000
        // plus the time the call itself took.
        logger.startTime = before - 5000;
        logger.logElapsed();
        long after = System.currentTimeMillis();

        List<LogItem> logs = loggedWithPrefix();
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        // Every non-digit is stripped, so the check relies on the message having no other digits;
        // the prefix "probe: " has none.
        long elapsed = Long.parseLong(logs.get(0).msg.replaceAll("\\D", ""));
        assertTrue(elapsed >= 5000 && elapsed <= after - before + 5000);
    }

    private static List<LogItem> loggedWithPrefix() {
        List<LogItem> logs = new ArrayList<>();
        for (LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(PREFIX)) {
                logs.add(item);
            }
        }
        return logs;
    }

    private static void assertLogged(LogItem item, int priority, String message) {
        assertEquals(priority, item.type);
        // endsWith rather than equals, since the prefix stands in front of the message.
        assertTrue(item.msg, item.msg.endsWith(message));
    }
}
