/*
 * Carries a signed token string back to the client after login.
 */
package com.lanlezo.security.model;

public class JwtResponse {
    private final String token;

    public JwtResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
