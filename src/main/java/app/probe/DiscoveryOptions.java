/*
 * An empty options type that ChecksumIndex stores with each entry.
 */
package app.probe;

public class DiscoveryOptions {
}
