/*
 * Sends requests to the Aleph X server and reuses one login session across calls.
 * processAlephRequest prefixes the request with a cached session id while it is fresh; otherwise
 * it logs in with fixed credentials and stores the returned session-id and the login time. Each
 * response passes through checkXmlResponseForAlephError first, so an error reply raises
 * AlephException and leaves the cache unchanged.
 */
package com.lanlezo.aleph.utils;

import com.lanlezo.aleph.exception.AlephException;

import java.io.IOException;
import java.time.LocalDateTime;

import javax.xml.parsers.ParserConfigurationException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

@Component
public class AlephServiceProcessor {

    @Value("${aleph.url}")
    private String ALEPH_URL;

    @Value("${aleph.and.separator}")
    private String AND_SYMBOL;

    /**
     * Static, so one session and its login time are shared by every instance and every caller.
     */
    private static String CACHED_SESSION_ID = null;
    private static LocalDateTime SESSION_CACHED_TIME = null;

    public Document processAlephRequest(String request) throws ParserConfigurationException, SAXException, IOException {
        String url;

        // cached session younger than 15 minutes - reuse it
        if (SESSION_CACHED_TIME != null && CACHED_SESSION_ID != null && DateUtils.getDiffInSeconds(SESSION_CACHED_TIME) < 15 * 60 ) {
            // The timestamp is not refreshed on reuse, so a login at 10:00:00 is reused until
            // 10:14:59, and the next call logs in again.
            url = ALEPH_URL + "/X?session_id=" + CACHED_SESSION_ID + AND_SYMBOL + request;
            Document document = XmlUtils.getXmlDocumentFromUrl(url);

            checkXmlResponseForAlephError(document);

            return document;
        }

        // not cached session - request new one
        url = ALEPH_URL + "/X?user_name=ALEPH_USER_PLACEHOLDER" + AND_SYMBOL + "user_password=ALEPH_PASSWORD_PLACEHOLDER" + AND_SYMBOL + request;
        Document document = XmlUtils.getXmlDocumentFromUrl(url);

        checkXmlResponseForAlephError(document);

        SESSION_CACHED_TIME = LocalDateTime.now();
        CACHED_SESSION_ID = document.getElementsByTagName("session-id").item(0).getTextContent();

        return document;
    }

    private void checkXmlResponseForAlephError(Document document) {
        try {
            // An empty list makes get(0) throw, and the catch below reads that as a reply without
            // errors.
            String errorMessage = XmlUtils.nodeListToList(document.getElementsByTagName("error")).get(0).getTextContent();

            if (errorMessage != null) {
                System.out.println("error during call to Aleph X server: " + errorMessage);
                throw new AlephException(errorMessage);
            }
        } catch (IndexOutOfBoundsException e) {
            // no error element in the response
        }
    }

}
