package app.probe;

/**
 * An index of entries; the type of the index that RemoteResultReceiver hands to its hook.
 */
public interface EntryIndex {
}
