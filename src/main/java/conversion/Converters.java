/*
 * A single-constant enum, INSTANCE, with no fields or methods.
 */
package conversion;

public enum Converters {
    INSTANCE
}
