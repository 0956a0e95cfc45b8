/*
 * Unchecked exception that carries only a readable message, so callers need no throws clause.
 */
package com.allavel.common;

public final class ApiException extends RuntimeException {

    /**
     * Sole constructor.
     *
     * @param message describes the error in human readable terms
     */
    public ApiException(String message) {
        super(message);
    }

}
