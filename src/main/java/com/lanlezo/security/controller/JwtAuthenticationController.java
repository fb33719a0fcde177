/*
 * Exchanges a username and password for a JWT by first checking them against the Aleph X server.
 * The credentials go through AlephServiceProcessor as a bor-auth request. A reply containing a
 * z303-id counts as a successful login, after which JwtTokenUtil builds the token from the
 * username.
 */
package com.lanlezo.security.controller;

import com.lanlezo.aleph.utils.AlephServiceProcessor;
import com.lanlezo.aleph.utils.XmlUtils;
import com.lanlezo.security.model.JwtRequest;
import com.lanlezo.security.model.JwtResponse;
import com.lanlezo.security.utils.JwtTokenUtil;

import java.net.URLEncoder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.w3c.dom.Document;

@RestController
@CrossOrigin
public class JwtAuthenticationController {

    @Value("${aleph.and.separator}")
    private String AND_SYMBOL;

    @Autowired
    private JwtTokenUtil jwtTokenUtil;

    @Autowired
    private AlephServiceProcessor alephServiceProcessor;

    @RequestMapping(value = "/authenticate", method = RequestMethod.POST)
    public ResponseEntity<JwtResponse> authenticate(@RequestBody JwtRequest authenticationRequest) {
        try {
            // Both values are URL-encoded as UTF-8, and String.valueOf turns a missing field into
            // the text null instead of failing.
            String request =
                    "op=bor-auth"
                            + AND_SYMBOL
                            + "library=CZU50"
                            + AND_SYMBOL
                            + "bor_id=" + URLEncoder.encode(String.valueOf(authenticationRequest.getUsername()), "UTF-8")
                            + AND_SYMBOL
                            + "verification=" + URLEncoder.encode(String.valueOf(authenticationRequest.getPassword()), "UTF-8");
            Document document = alephServiceProcessor.processAlephRequest(request);
            // A reply without z303-id makes get(0) throw, and that exception lands in the catch
            // below.
            String userId = XmlUtils.nodeListToList(document.getElementsByTagName("z303-id")).get(0).getTextContent();
            System.out.println("Logged user: " + authenticationRequest.getUsername() +  " with userId:" + userId);
        } catch (Exception e) {
            throw new BadCredentialsException("INVALID_CREDENTIALS", e);
        }

        // Reached only when the Aleph check finished without throwing.
        String token = jwtTokenUtil.generateToken(authenticationRequest.getUsername());

        return ResponseEntity.ok(new JwtResponse(token));
    }
}
