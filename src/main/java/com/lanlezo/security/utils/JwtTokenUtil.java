/*
 * Issues JSON Web Tokens for a username, signed with HMAC-SHA256 using a key taken from
 * configuration.
 */
package com.lanlezo.security.utils;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JwtTokenUtil {

    // a token is valid for 5 hours
    public static final long JWT_TOKEN_VALIDITY = 5 * 60 * 60;

    /**
     * The UTF-8 bytes of this text form the HMAC key, and Keys.hmacShaKeyFor rejects keys shorter
     * than 256 bits, that is 32 bytes.
     */
    @Value("${jwt.secret}")
    private String secret;

    /**
     * An HS256-signed token whose subject is the username.
     */
    public String generateToken(String username) {
        // Issue time and expiry come from the same instant: validity is 5*60*60 = 18000 seconds,
        // times 1000 gives 18,000,000 ms after now.
        long now = System.currentTimeMillis();
        return Jwts.builder()
                .setSubject(username)
                .setIssuedAt(new Date(now))
                .setExpiration(new Date(now + JWT_TOKEN_VALIDITY * 1000))
                .signWith(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8)), SignatureAlgorithm.HS256)
                .compact();
    }
}
