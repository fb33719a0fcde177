/*
 * Unchecked exception carrying an Aleph error message, which Spring turns into an HTTP 404
 * response.
 */
package com.lanlezo.aleph.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.NOT_FOUND)
public class AlephException extends RuntimeException {
    public AlephException(String message) {
        super(message);
    }
}
