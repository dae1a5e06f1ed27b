/*
 * Declares an IOException subtype that carries a numeric error code, set once at construction and
 * read back through errorCode().
 */
package io.jaldabex;

import java.io.IOException;

final public class ConnectionFailureException extends IOException {

    private static final long serialVersionUID = 1928715020572926763L;

    private final long errorCode;

    public ConnectionFailureException(final long errorCode) {
        this.errorCode = errorCode;
    }

    public final long errorCode() {
        return this.errorCode;
    }
}
