package app.probe;

/**
 * Unchecked, so it can be thrown without a throws clause, and it carries no message.
 */
public class ElfFormatException extends RuntimeException {}
