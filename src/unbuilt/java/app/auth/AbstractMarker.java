/*
 * Declares an empty package-private abstract class with no members.
 */
package app.auth;

abstract class AbstractMarker {
}
