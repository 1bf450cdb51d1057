/*
 * Extends TypeSystemContext with a single extra boolean query, isExtended.
 */
package types;

public interface ExtendedTypeSystemContext extends TypeSystemContext {
    boolean isExtended();
}
