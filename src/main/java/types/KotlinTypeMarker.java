/*
 * Member-less marker refining TypeMarker; TypeRelation's subtype test takes two of these.
 */
package types;

public interface KotlinTypeMarker extends TypeMarker {
}
