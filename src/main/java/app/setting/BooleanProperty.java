/*
 * Property subtype for boolean settings, package-private so that callers obtain it through
 * Property.ofBoolean.
 */
package app.setting;

final class BooleanProperty extends Property {
    BooleanProperty(final String key, final Boolean value) {
        super(key, value);
    }
}
