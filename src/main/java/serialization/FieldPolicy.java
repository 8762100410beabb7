/*
 * A policy enum with a single constant, EXCLUDE.
 */
package serialization;

public enum FieldPolicy {
    EXCLUDE
}
