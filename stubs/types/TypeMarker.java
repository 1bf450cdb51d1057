// Stand-in for kotlin-reflect's TypeMarker, which kotlin-reflect 2.2 no longer has.
package types;

public interface TypeMarker {
}
