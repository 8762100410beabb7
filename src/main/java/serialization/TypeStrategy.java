/*
 * A strategy enum with a single constant, DEFAULT.
 */
package serialization;

public enum TypeStrategy {
    DEFAULT
}
