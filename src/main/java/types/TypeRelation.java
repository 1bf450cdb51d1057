/*
 * Single subtype test between two KotlinTypeMarker values, which TypeSystemContext inherits.
 */
package types;

public interface TypeRelation {
    boolean isSubtypeOf(KotlinTypeMarker a, KotlinTypeMarker b);
}
