/*
 * Serves catalog, copy, reader and news endpoints by calling the Aleph X-Server directly. Every
 * X-Server call goes through processAlephRequest, which adds a cached session_id or login
 * parameters to the query and parses the reply as XML. The session id and its creation time sit in
 * static fields shared by all requests. findAndPresent chains findBook, which opens a result set,
 * with present, which reads a slice of it. The reader and loan methods read the status of the
 * reply element, and getFeed reads the library news page as XML.
 */
package com.renvitix.AppBackend.aleph.controller;

import com.lanlezo.aleph.exception.AlephException;
import com.renvitix.AppBackend.aleph.model.CatalogBook;
import com.lanlezo.aleph.model.Credentials;
import com.lanlezo.aleph.model.FeedCard;
import com.renvitix.AppBackend.aleph.model.FindResult;
import com.lanlezo.aleph.model.Item;
import com.renvitix.AppBackend.aleph.model.LoanBook;
import com.renvitix.AppBackend.aleph.model.RenewLoanStatus;
import com.renvitix.AppBackend.aleph.model.ReservationBook;
import com.renvitix.AppBackend.aleph.model.User;
import com.renvitix.AppBackend.aleph.utils.DateUtils;
import com.lanlezo.aleph.utils.XmlUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class for communication with ExLibris Aleph X-Server
 *
 */
@RestController
public class AlephController {

    /**
     * Base address of the X-Server; processAlephRequest appends /X? and the query string to it.
     */
    @Value("${aleph.url}")
    private String ALEPH_URL;

    /**
     * Separator placed between the key=value pairs of every query, including those
     * processAlephRequest adds.
     */
    @Value("${aleph.and.separator}")
    private String AND_SYMBOL;

    /**
     * Base address of the library website, used by getFeed for the page address and as prefix for
     * image and link paths.
     */
    @Value("${library.url}")
    private String LIBRARY_URL;

    // map with item status code and status name
    private static Map<String, String> MAP_WITH_STATUSES = createMapWithStatus();

    /**
     * Built once when the class loads; getItemData maps a copy's collection code to a department
     * name here, and an unknown code gives null.
     */
    private static Map<String, String> MAP_WITH_COLLECTIONS = createMapWithCollection();

    // session id used to authenticate at aleph backend
    // it will be cached and reused later
    private static String CACHED_SESSION_ID = null;

    // time of caching session
    private static LocalDateTime SESSION_CACHED_TIME = null;

    /**
     * Find book or multiple books from user query
     *
     * @param query user entered query
     * @return FindResult object with result
     */
    public FindResult findBook(@RequestParam("query") String query, @RequestParam("filter") String filter) {

        // map app filters to Aleph X server codes
        switch (filter) {
            // title, author and signature become the index codes WTI, WAU and SIG; any other value
            // is sent unchanged as the index code.
            case "title":
                filter = "WTI";
                break;
            case "author":
                filter = "WAU";
                break;
            case "signature":
                filter = "SIG";
                break;
        }

        try {
            // encode the query and replace its whitespace with encoded &
            String encapsulatedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8).replace("+", "%26");

            // build request object
            String request = "op=find" + AND_SYMBOL +
                    "base=CZU01" + AND_SYMBOL +
                    "request=" + URLEncoder.encode(filter, StandardCharsets.UTF_8) +  "=(" + encapsulatedQuery + ")";

            // Three outcomes follow: an error text of exactly "empty set" gives FindResult("0",
            // 0), any other error text becomes an AlephException carrying that text, and otherwise
            // the first set_number and no_entries are read.
            Document document = processAlephRequest(request);

            // check if aleph returned empty set
            if (document.getElementsByTagName("error").item(0) != null
                    && "empty set".equals(document.getElementsByTagName("error").item(0).getTextContent())) {
                return new FindResult("0", 0);
            }
            // any other error leaves no set number to read
            if (document.getElementsByTagName("error").item(0) != null) {
                // AlephException is not in the catch list below and the method declares no throws,
                // so it leaves as an unchecked exception straight to the caller.
                throw new AlephException(document.getElementsByTagName("error").item(0).getTextContent());
            }
            String setNumber = document.getElementsByTagName("set_number").item(0).getTextContent();
            // A no_entries value that is not a number throws NumberFormatException, which is not
            // among the caught types.
            return new FindResult(setNumber, Integer.parseInt(document.getElementsByTagName("no_entries").item(0).getTextContent()));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // catch errors
            e.printStackTrace();
        }
        // return default object on error
        return new FindResult("0", 0);
    }

    /**
     * Load books of a found set
     *
     * @param setNumber
     * @param from
     * @param loadBy
     * @return list of catalog books
     */
    public List<CatalogBook> present(@RequestParam("setNumber") String setNumber, @RequestParam("from") int from, @RequestParam("loadBy") int loadBy)
            throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

        // prepare request
        String request = "op=present" + AND_SYMBOL +
                "set_entry=" + from + "-" + (from + loadBy - 1) + AND_SYMBOL +
                "set_number=" + URLEncoder.encode(setNumber, StandardCharsets.UTF_8);

        // The query asks for entries from through from+loadBy-1 of the set, both ends inclusive:
        // from=21 and loadBy=20 give set_entry=21-40.
        Document document = processAlephRequest(request);

        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();

        // process all record tags
        NodeList nodeList = document.getElementsByTagName("record");
        // Records are appended in reply order; the author comes from 245 subfield c with every dot
        // removed, so "A. B." becomes "A B".
        List<CatalogBook> catalogBooks = new ArrayList<>();
        for (Node item : XmlUtils.nodeListToList(nodeList)) {
            // For example "c2015." in field 260 ends up as "2015" after the digit filter below;
            // 264 is read only when 260 is empty.
            String year = xpath.evaluate("metadata/oai_marc/varfield[@id='260']/subfield[@label='c']", item, XPathConstants.STRING).toString();
            if (year.isEmpty()) { // if tag 260 is empty load from 264 tag
                year = xpath.evaluate("metadata/oai_marc/varfield[@id='264']/subfield[@label='c']", item, XPathConstants.STRING).toString();
            }
            year = year.replaceAll("[^0-9]", ""); // remove all nonnumeric characters

            String title = xpath.evaluate("metadata/oai_marc/varfield[@id='245']/subfield[@label='a']", item, XPathConstants.STRING).toString();
            // Only a single trailing colon or slash is removed: "Soil science :" becomes "Soil
            // science " with its space.
            title = title.replaceAll(":$|/$", ""); // remove unnecessary characters

            // create book object and put it into list
            catalogBooks.add(new CatalogBook(
                    (xpath.evaluate("doc_number", item, XPathConstants.STRING).toString().isEmpty()) ? null :
                            xpath.evaluate("doc_number", item, XPathConstants.STRING).toString().replaceFirst("^0+(?!$)", ""), //remove zero in begining of doc number
                    title,
                    xpath.evaluate("metadata/oai_marc/varfield[@id='245']/subfield[@label='c']", item, XPathConstants.STRING).toString().replaceAll("\\.", ""),
                    year,
                    xpath.evaluate("metadata/oai_marc/varfield[@id='020']/subfield[@label='a']", item, XPathConstants.STRING).toString(), // load ISBN
                    null,
                    xpath.evaluate("metadata/oai_marc/varfield[@id='300']/subfield[@label='a']", item, XPathConstants.STRING).toString().replaceAll("\\D+", ""), // remove unnecessary text from pages
                    xpath.evaluate("metadata/oai_marc/varfield[@id='250']/subfield[@label='a']", item, XPathConstants.STRING).toString() // load edition
            ));
        }
        // An empty list comes back when the reply holds no record elements.
        return catalogBooks;
    }

    /**
     * Find and load books from aleph backend
     * @param query
     * @param filter
     * @param from
     * @param loadBy
     * @return
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws XPathExpressionException
     */
    @RequestMapping(value = "/aleph/findAndPresent", method = RequestMethod.GET)
    public List<CatalogBook> findAndPresent(@RequestParam("query") String query, @RequestParam("filter") String filter, @RequestParam("from") int from, @RequestParam("loadBy") int loadBy)
            throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

        // get find result
        FindResult result = findBook(query, filter);
        // load books
        return present(result.getSetNumber(), from, loadBy);
    }

    /**
     * Get data about book items
     * @param docNumber
     * @return
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws XPathExpressionException
     */
    @RequestMapping(value = "/aleph/getItemData", method = RequestMethod.GET)
    public List<Item> getItemData(@RequestParam("docNumber") String docNumber)
            throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

        // prepare request
        String request = "op=item-data" + AND_SYMBOL +
                "doc_number=" + URLEncoder.encode(docNumber, StandardCharsets.UTF_8) + AND_SYMBOL +
                "base=CZU01";

        // Copies are looked up in base CZU01, the base findBook searches, so doc numbers from
        // present can be passed straight in.
        Document document = processAlephRequest(request);

        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();

        // process all item tags
        NodeList nodeList = document.getElementsByTagName("item");
        List<Item> items = new ArrayList<>();
        // Each item element is one physical copy, added in reply order; no item elements give an
        // empty list.
        for (Node item : XmlUtils.nodeListToList(nodeList)) {

            // The raw code is kept because it serves two lookups: the status name from
            // MAP_WITH_STATUSES and the sentence from createState.
            String itemStatus = xpath.evaluate("item-status", item, XPathConstants.STRING).toString();
            // loan-due-date comes as yyyyMMdd; the formatted value is both stored and handed to
            // createState, where non-null means the copy is on loan.
            String formatedDueDate = DateUtils.parseDateToString(DateUtils.parseStringToDate("yyyyMMdd", xpath.evaluate("loan-due-date", item, XPathConstants.STRING).toString()));

            // create item object and put it into list
            items.add(new Item(
                    docNumber,
                    xpath.evaluate("rec-key", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("barcode", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("call-no-1", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("call-no-2", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("sub-library", item, XPathConstants.STRING).toString(),
                    MAP_WITH_COLLECTIONS.get(xpath.evaluate("collection", item, XPathConstants.STRING).toString()),
                    MAP_WITH_STATUSES.get(itemStatus),
                    xpath.evaluate("note", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("library", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("on-hold", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("requested", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("expected", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("loan-status", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("loan-in-transit", item, XPathConstants.STRING).toString(),
                    formatedDueDate,
                    createState( itemStatus, formatedDueDate)
            ));
        }
        return items;
    }

    /**
     * Login user via aleph bor-info request
     * @param credentials
     * @return
     * @throws IOException
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws XPathExpressionException
     */
    @RequestMapping(value = "/aleph/loginUser", method = RequestMethod.POST)
    public User loginUser(@RequestBody Credentials credentials)
            throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

        // prepare request
        String request = "op=bor-info" + AND_SYMBOL +
                "library=CZU50" + AND_SYMBOL +
                "bor_id=" + URLEncoder.encode(String.valueOf(credentials.getUsername()), StandardCharsets.UTF_8) + AND_SYMBOL +
                "verification=" + URLEncoder.encode(String.valueOf(credentials.getPassword()), StandardCharsets.UTF_8);

        // One bor-info reply carries the reader record plus item-h and item-l elements, read below
        // in that order.
        Document document = processAlephRequest(request);

        XPathFactory xpathFactory = XPathFactory.newInstance();
        // Each expression below is evaluated relative to the node passed in, so z37/z37-doc-number
        // reads below the current element.
        XPath xpath = xpathFactory.newXPath();

        // process all reservation book requests tags
        NodeList nodeList = document.getElementsByTagName("item-h");
        List<ReservationBook> reservations = new ArrayList<>();
        // Pages keep only digits: "245 s." gives "245"; a title with no slash stays whole.
        for (Node item : XmlUtils.nodeListToList(nodeList)) {
            reservations.add(new ReservationBook(
                    xpath.evaluate("z37/z37-doc-number", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z13/z13-title", item, XPathConstants.STRING).toString().split("/")[0],  // split title by slash, and the first part is book title
                    xpath.evaluate("z13/z13-author", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z13/z13-year", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z13/z13-isbn-issn", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z30/z30-call-no", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z30/z30-pages", item, XPathConstants.STRING).toString().replaceAll("\\D+", ""), // remove everything except pages
                    null,
                    xpath.evaluate("z37/z37-item-sequence", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z37/z37-sequence", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z37/z37-status", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z37/z37-end-request-date", item, XPathConstants.STRING).toString()
            ));
        }

        // process all borrowed book tags
        List<LoanBook> loans = new ArrayList<>();
        // item-l elements are the reader's current loans; none gives an empty list.
        nodeList = document.getElementsByTagName("item-l");
        for (Node item : XmlUtils.nodeListToList(nodeList)) {
            // XPath STRING evaluation gives an empty string for a missing element, which maps to 0
            // below; "12.50" gives 12.5, and non-numeric text throws NumberFormatException out of
            // the method.
            String currentFine = xpath.evaluate("current-fine", item, XPathConstants.STRING).toString();
            // Loan due dates arrive as day/month/year and are parsed with dd/MM/yyyy, unlike the
            // yyyyMMdd dates of item-data and renew.
            loans.add(new LoanBook(
                    xpath.evaluate("z36/z36-doc-number", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z13/z13-title", item, XPathConstants.STRING).toString().split("/")[0], // split title by slash, and the first part is book title
                    xpath.evaluate("z13/z13-author", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z13/z13-year", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z13/z13-isbn-issn", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z30/z30-call-no", item, XPathConstants.STRING).toString(),
                    xpath.evaluate("z30/z30-pages", item, XPathConstants.STRING).toString().replaceAll("\\D+", ""), // remove everything except pages
                    null,
                    xpath.evaluate("z30/z30-barcode", item, XPathConstants.STRING).toString(),
                    DateUtils.parseDateToString(DateUtils.parseStringToDate("dd/MM/yyyy", xpath.evaluate("z36/z36-due-date", item, XPathConstants.STRING).toString())),
                    (currentFine == null || currentFine.isEmpty()) ? 0 : Double.parseDouble(currentFine)
            ));
        }

        // Only the z303 lookup is guarded: when the reply has no z303 element, get(0) throws and
        // the catch answers with the text of the first error element instead of reader data.
        try {
            // load user
            nodeList = document.getElementsByTagName("z303");
            Node userTag = XmlUtils.nodeListToList(nodeList).get(0);
            // The history argument is null, while loans and reservations are always lists,
            // possibly empty.
            return new User(
                    credentials.getUsername(),
                    xpath.evaluate("z303-id", userTag, XPathConstants.STRING).toString(),
                    xpath.evaluate("z303-name", userTag, XPathConstants.STRING).toString(),
                    loans,
                    reservations,
                    null
                    );
        } catch (Exception e) { // if server return error during call
            // If the reply has no error element either, this get(0) throws
            // IndexOutOfBoundsException from inside the catch, and it reaches the caller.
            String errorMessage = XmlUtils.nodeListToList(document.getElementsByTagName("error")).get(0).getTextContent();
            System.out.println("error during call to Aleph X server: " + errorMessage);
            e.printStackTrace();
            // The User is built from the error text alone.
            return new User(errorMessage);
        }
    }


    /**
     * Places a hold on a copy by barcode for reader bor_id in library CZU50 and reports whether
     * the server accepted it.
     */
    public Boolean holdRequest(@RequestParam("docNumber") String docNumber, @RequestParam("itemBarCode") String itemBarCode,
                               @RequestParam("bor_id") String borId)
            throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

        // prepare request
        String request = "op=hold-req" + AND_SYMBOL +
                "item_barcode=" + URLEncoder.encode(itemBarCode, StandardCharsets.UTF_8) + AND_SYMBOL +
                "bor_id=" + URLEncoder.encode(borId, StandardCharsets.UTF_8) + AND_SYMBOL +
                "library=CZU50";

        Document document = processAlephRequest(request);

        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();

        // read reply of hold request
        NodeList nodeList = document.getElementsByTagName("hold-req");
        // Only the first hold-req element is read; a reply without one makes get(0) throw
        // IndexOutOfBoundsException out of the method.
        Node holdTag = XmlUtils.nodeListToList(nodeList).get(0);
        // Only a reply of exactly "ok", case included, gives true; any other text, empty included,
        // gives false.
        return "ok".equals(xpath.evaluate("reply", holdTag, XPathConstants.STRING).toString());
    }

    /**
     * The identifiers match the z37 doc number, item sequence and sequence that loginUser stores
     * in each ReservationBook.
     */
    public Boolean cancelHoldRequest(@RequestParam("docNumber") String docNumber, @RequestParam("itemSequence") String itemSequence,
                               @RequestParam("sequence") String sequence)
            throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

        // prepare request
        String request = "op=hold-req-cancel" + AND_SYMBOL +
                "doc_number=" + URLEncoder.encode(docNumber, StandardCharsets.UTF_8) + AND_SYMBOL +
                "item_sequence=" + URLEncoder.encode(itemSequence, StandardCharsets.UTF_8) + AND_SYMBOL +
                "sequence=" + URLEncoder.encode(sequence, StandardCharsets.UTF_8) + AND_SYMBOL +
                "library=CZU50";

        Document document = processAlephRequest(request);

        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();

        // read reply of hold request cancellation
        NodeList nodeList = document.getElementsByTagName("hold-req-cancel");
        // As for holds, a missing hold-req-cancel element makes get(0) throw.
        Node holdTag = XmlUtils.nodeListToList(nodeList).get(0);
        // True only for a reply of exactly "ok".
        return "ok".equals(xpath.evaluate("reply", holdTag, XPathConstants.STRING).toString());
    }

    /**
     * The barcode matches the z30-barcode loginUser puts in each LoanBook; the result carries a
     * status word, a message and, on success, the new due date.
     */
    public RenewLoanStatus renewLoan(@RequestParam("itemBarCode") String itemBarCode, @RequestParam("bor_id") String borId)
            throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

        // prepare request
        String request = "op=renew" + AND_SYMBOL +
                "item_barcode=" + URLEncoder.encode(itemBarCode, StandardCharsets.UTF_8) + AND_SYMBOL +
                "bor_id=" + URLEncoder.encode(borId, StandardCharsets.UTF_8) + AND_SYMBOL +
                "library=CZU50";

        Document document = processAlephRequest(request);

        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();

        // read reply of renew request
        NodeList nodeList = document.getElementsByTagName("renew");
        // Only the first renew element is read; a reply without one makes get(0) throw
        // IndexOutOfBoundsException out of the method.
        Node renewTag = XmlUtils.nodeListToList(nodeList).get(0);
        // On "ok" the yyyyMMdd due-date is parsed and re-formatted by DateUtils; any other reply
        // gives the failed status with a null date.
        if ("ok".equals(xpath.evaluate("reply", renewTag, XPathConstants.STRING).toString())) {
            return new RenewLoanStatus("ok", "Loan was renewed",
                    DateUtils.parseDateToString(DateUtils.parseStringToDate("yyyyMMdd", xpath.evaluate("due-date", renewTag, XPathConstants.STRING).toString())));
        }
        return new RenewLoanStatus("failed", "Loan was not renewd", null);
    }

    @RequestMapping(value = "/aleph/getFeed", method = RequestMethod.GET)
    public List<FeedCard> getFeed() throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {
        String url = LIBRARY_URL + "/cs/news";
        // The page is parsed with the XML parser, so it must be well-formed XML; otherwise a
        // SAXException reaches the caller.
        Document document = XmlUtils.getXmlDocumentFromUrl(url);
        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();

        // The predicate compares the whole class attribute, so a div whose class is "article-card"
        // plus further names is not matched.
        XPathExpression expr = xpath.compile("//div[@class=\"article-card\"]");
        NodeList nl = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

        // read title, date, text, image and link of each news card
        List<FeedCard> feedCards = new ArrayList<>();
        // Each expression starts with .// and so searches only inside the current card; STRING
        // evaluation returns the text of the first match, or an empty string, which leaves the
        // image and link fields as LIBRARY_URL alone.
        for (Node card : XmlUtils.nodeListToList(nl)) {
            feedCards.add(new FeedCard(
                    xpath.evaluate(".//*[@class='card-title']", card, XPathConstants.STRING).toString(),
                    xpath.evaluate(".//*[@class='card-text date text-muted']", card, XPathConstants.STRING).toString(),
                    xpath.evaluate(".//*[@class='card-text article-perex d-none d-lg-block']", card, XPathConstants.STRING).toString(),
                    LIBRARY_URL + xpath.evaluate(".//*[@class='card-img-top']/@src", card, XPathConstants.STRING).toString(),
                    LIBRARY_URL + xpath.evaluate(".//*[@class='btn btn-default featured-btn']/@href", card, XPathConstants.STRING).toString()
            ));
        }
        System.out.println("");
        return feedCards;
    }

    /**
     * Create map with key - item status code and value - human readable status name
     *
     * @return HashMap with status code as a key and status name as value
     */
    private static HashMap<String, String> createMapWithStatus() {
        // Holds seven codes, "01" to "08" without "03"; any other code, for example "11", has no
        // entry, and getItemData stores null as the status name.
        HashMap<String, String> map = new HashMap<>();
        map.put("01", "Prezenční");
        map.put("02", "Katedra (mimo SIC)");
        map.put("04", "Absenční");
        map.put("05", "Skripta");
        map.put("06", "Archiv");
        map.put("07", "Zapůjčeno na MVS");
        map.put("08", "Novinka");

        return map;
    }

    /**
     * A non-null formatted due date always wins and yields the "borrowed until" sentence with that
     * date; otherwise the status code picks the sentence.
     */
    private static String createState(String itemStatus, String formatedDueDate) {
        if (formatedDueDate != null) {
            return "Exemplář je vypůjčený do: " + formatedDueDate;
        }

        // "04" and "08" share the one-month text, "05" gives two months and "01" in-building use;
        // every other code, "02" or "11" for example, asks the reader to contact the loan desk.
        switch (itemStatus) {
            case "01":
                return "K vypůjčení v rámci budovy knihovny";
            case "04":
                return "K vypůjčení na 1 měsíc";
            case "08":
                return "K vypůjčení na 1 měsíc";
            case "05":
                return "K vypůjčení na 2 měsíce";
            default:
                return "K vypůjčení je nutné kontaktovat výpůjční službu";
        }
    }

    /**
     * Create map with key - id of collection and value - human readable name of collection
     *
     * @return HashMap with id as a key and conversion as value
     */
    private static HashMap<String, String> createMapWithCollection() {
        // Keys mix digits and letters and must match exactly, case included; several codes share
        // one name, for example "20" and "111".
        HashMap<String, String> map = new HashMap<>();
        map.put("351","Centrum prov\u00fdzkum");
        map.put("20","Katedra agroekologiea");
        map.put("111","Katedra agroekologiea");
        map.put("13","Katedra agroenvironment\u00e1ln\u00ed chemie");
        map.put("17","Katedra aplik.geoinformatiky");
        map.put("66","Katedra aplikovan\u00e9ekologie");
        map.put("KAE","Katedra aplikovan\u00e9ekologie");
        map.put("16","Katedra biotechnick\u00fdch\u00faprav");
        map.put("23","Katedra botanikya");
        map.put("23F","Katedra botanikya");
        map.put("251","Katedra ekologie");
        map.put("69","Katedra ekologielesa");
        map.put("894","Katedra ekonomikya");
        map.put("27E","Katedra ekonomick\u00fdchteori\u00ed");
        map.put("52","Katedra ekonomiky");
        map.put("ELH","Katedra lesnick\u00e9");
        map.put("50","Katedra elektrotechniky");
        map.put("42","Katedra fyziky");
        map.put("KD","Katedra genetikya");
        map.put("37","Katedra genetikya");
        map.put("65","Katedra geoenvironment\u00e1ln\u00edch v\u011bd");
        map.put("60","Katedra hospod\u00e1\u0159sk\u00e9\u00fapravy");
        map.put("27","Katedra humanitn\u00edchv\u011bd");
        map.put("12","Katedra chemie");
        map.put("893","Katedra chovuzv\u00ed\u0159at");
        map.put("51","Katedra informa\u010dn\u00edho in\u017een\u00fdrstv\u00ed");
        map.put("54","Katedra informa\u010dn\u00edch technologi\u00ed");
        map.put("451","Katedra jakostia");
        map.put("KJ","Katedra jazyk\u016f");
        map.put("64","Katedra kvality zem\u011bd\u011blsk\u00fdch");
        map.put("LTD","Katedra lesnick\u00fdch technologi\u00ed");
        map.put("43","Katedra matematiky");
        map.put("452","Katedra materi\u00e1l\u016fa");
        map.put("44","Katedra mechanikya");
        map.put("32","Katedra mikrobiologie, v\u00fd\u017eivy");
        map.put("14","Katedra mikrobiologie, v\u00fd\u017eivy");
        map.put("68","Katedra myslivostia");
        map.put("35","Katedra obecn\u00e9 zootechniky");
        map.put("90","Katedra obchodua");
        map.put("61","Katedra ochranylesa");
        map.put("24","Katedra ochranyrostlin");
        map.put("KP","Katedra pedagogiky(");
        map.put("15","Katedra pedologiea");
        map.put("11","Katedra pedologiea");
        map.put("62","Katedra p\u011bstov\u00e1n\u00ed les\u016f");
        map.put("23P","Katedra p\u00edcnin\u00e1\u0159stv\u00eda");
        map.put("57","Katedra pr\u00e1va");
        map.put("27P","Katedra psychologie");
        map.put("21","Katedra rostlinn\u00e9 v\u00fdroby");
        map.put("33","Katedra speci\u00e1ln\u00ed zootechniky");
        map.put("53s","Katedra statistiky");
        map.put("55","Katedra syst\u00e9mov\u00e9ho in\u017een\u00fdrstv\u00ed");
        map.put("46","Katedra technologick\u00fdchza\u0159\u00edzen\u00ed");
        map.put("891","Katedra tropick\u00fdch plodin");
        map.put("892","Katedra udr\u017eiteln\u00fdch technologi\u00ed");
        map.put("31","Katedra veterin\u00e1rn\u00edch discipl\u00edn");
        map.put("81s","Katedra vodn\u00edho hospod\u00e1\u0159.");
        map.put("67","Katedra vodn\u00edch zdroj\u016f");
        map.put("47","Katedra vozidel");
        map.put("48","Katedra vyu\u017eit\u00ed stroj\u016f");
        map.put("26","Katedra zahradn\u00ed");
        map.put("25","Katedra zahradnictv\u00ed");
        map.put("KZD","Katedra z\u00e1kladn\u00edho zpracov\u00e1n\u00ed");
        map.put("49","Katedra zem\u011bd\u011blsk\u00fdch stroj\u016f");
        map.put("23Z","Katedra zoologie");
        map.put("ZK","Z\u00e1kladn\u00ed knihovna SIC");

        return map;
    }


    /**
     * Every X-Server call passes through here, and the only state it keeps is the static session
     * id and the time it was obtained, shared by all requests.
     */
    private Document processAlephRequest(String request) throws ParserConfigurationException, SAXException, IOException {
        // reuse cached session if it is younger than 900 seconds
        if (SESSION_CACHED_TIME != null && CACHED_SESSION_ID != null
                && DateUtils.getDiffInSeconds(SESSION_CACHED_TIME) < 900L) {
            // The session is reused only while both fields are set and fewer than 900 seconds, 15
            // minutes, have passed since login; reuse does not renew the time, so a new login
            // follows 900 seconds after the last one however busy the server is.
            String url = ALEPH_URL + "/X?session_id=" +
                    CACHED_SESSION_ID + AND_SYMBOL +
                    request;
            return XmlUtils.getXmlDocumentFromUrl(url);
        }

        // first request to server with login
        String url = ALEPH_URL + "/X?user_name=YOUR_ALEPH_USER" + AND_SYMBOL +
                "user_password=YOUR_ALEPH_PASSWORD" + AND_SYMBOL +
                request;

        // The login parameters and the operation go in the same query, so one round trip both logs
        // in and answers the request.
        Document document = XmlUtils.getXmlDocumentFromUrl(url);
        // The time is stored before the id is read; if the reply has no session-id element,
        // item(0) is null and the next line throws, leaving the id null, so the next call logs in
        // again.
        SESSION_CACHED_TIME = LocalDateTime.now(); // cache time for later
        CACHED_SESSION_ID = document.getElementsByTagName("session-id").item(0).getTextContent(); // cache session id for later
        return document;
    }
}
