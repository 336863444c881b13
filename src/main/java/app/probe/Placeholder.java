package app.probe;

/**
 * Has no members beyond the implicit no-argument constructor.
 */
public class Placeholder {
}
