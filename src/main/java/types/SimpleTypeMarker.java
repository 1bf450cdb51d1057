/*
 * Member-less marker refining KotlinTypeMarker; asDefinitelyNotNullType returns it and original
 * takes it.
 */
package types;

public interface SimpleTypeMarker extends KotlinTypeMarker {
}
