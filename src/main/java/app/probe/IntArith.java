package app.probe;

/**
 * Adder's add, plus and sum under the name this caller uses.
 */
public class IntArith extends Adder {
}
