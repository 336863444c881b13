package app.probe;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, under each entry name, the options and flag it was last updated with.
 */
public class ChecksumIndex implements EntryIndex {
    public final Map<String, Object[]> entries = new HashMap<>();

    public void updateEntry(String name, TaskOptions taskOptions, DiscoveryOptions discoveryOptions, boolean flag) {
        entries.put(name, new Object[] {taskOptions, discoveryOptions, flag});
    }
}
