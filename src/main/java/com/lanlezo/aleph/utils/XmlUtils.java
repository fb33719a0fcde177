/*
 * Offers two static helpers for DOM work: one fetches an address and parses the reply as XML, the
 * other copies a NodeList into a List so callers can loop over it and use get(0).
 */
package com.lanlezo.aleph.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlUtils {

    /**
     * Copies the live NodeList item by item into a new ArrayList in document order; an empty
     * NodeList gives an empty list.
     */
    public static List<Node> nodeListToList(NodeList nodeList) {
        List<Node> nodes = new ArrayList<>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            nodes.add(nodeList.item(i));
        }
        return nodes;
    }

    /**
     * Fetches the address and parses the reply as XML.
     */
    public static Document getXmlDocumentFromUrl(String url) throws ParserConfigurationException, SAXException, IOException {
        // Uses a new default DocumentBuilder on each call; parse(String) treats the argument as a
        // URI, so the fetch and the parse happen in this one step.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url);
    }
}
