package com.lanlezo.security.model;

import com.lanlezo.aleph.model.Credentials;

/**
 * The login sent to /authenticate as a JSON request body: a username and a password.
 */
public class JwtRequest extends Credentials {
}
