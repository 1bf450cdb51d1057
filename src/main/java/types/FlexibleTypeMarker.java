/*
 * Member-less marker; TypeSystemContext's asFlexibleType returns it, and lowerBound and upperBound
 * take it.
 */
package types;

public interface FlexibleTypeMarker extends TypeMarker {
}
