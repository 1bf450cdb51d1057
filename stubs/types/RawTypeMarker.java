// Stand-in for kotlin-reflect's RawTypeMarker, which kotlin-reflect 2.2 no longer has.
package types;

public interface RawTypeMarker {
}
