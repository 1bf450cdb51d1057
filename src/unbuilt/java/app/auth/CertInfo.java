/*
 * Immutable holder for a certificate's name, hash, debuggable flag and flags value. Only name,
 * flags and hash have getters, and these are package-private.
 */
package app.auth;

public final class CertInfo {

    private final String name;
    private final boolean debuggable;
    private final String hash;
    private final int flags;

    public CertInfo(String name, String hash, boolean debuggable, int requestedFlags) {
        this.name = name;
        this.hash = hash;
        this.debuggable = debuggable;
        // the passed flags are ignored; always 129
        this.flags = 129;
    }

    final String getName() {
        return name;
    }

    final int getFlags() {
        return flags;
    }

    final String getHash() {
        return hash;
    }
}
