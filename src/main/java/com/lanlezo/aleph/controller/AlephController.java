/*
 * Turns app requests into Aleph X-Server operations and turns the XML replies into model objects.
 * Each endpoint builds a query string of key=value pairs joined by the configured AND_SYMBOL and
 * passes it to AlephServiceProcessor.processAlephRequest. It then reads the returned DOM with
 * getElementsByTagName and XPath. find returns a set number and a hit count that present pages
 * through with from and loadBy, and itemData lists the copies of one record. userInfo,
 * holdRequest, cancelHoldRequest and renewLoan act for one reader, while feed scrapes the library
 * news page with Jsoup instead of calling Aleph. Checked parse and I/O failures are printed and
 * rethrown as AlephException.
 */
package com.lanlezo.aleph.controller;

import com.lanlezo.aleph.exception.AlephException;
import com.lanlezo.aleph.model.AlephUser;
import com.renvitix.AppBackend.aleph.model.CatalogBook;
import com.lanlezo.aleph.model.Credentials;
import com.lanlezo.aleph.model.FeedCard;
import com.lanlezo.aleph.model.FindResult;
import com.lanlezo.aleph.model.Item;
import com.lanlezo.aleph.model.LoanBook;
import com.lanlezo.aleph.model.ReservationBook;
import com.lanlezo.aleph.utils.AlephServiceProcessor;
import com.lanlezo.aleph.utils.DateUtils;
import com.lanlezo.aleph.utils.XmlUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@Controller
public class AlephController {

    /**
     * Separator placed between the key=value pairs of every X-Server query built here; it comes
     * from configuration, so every request string in this class depends on it being set.
     */
    @Value("${aleph.and.separator}")
    private String AND_SYMBOL;

    /**
     * Base address of the library website; feed appends the news path to it and prefixes it to the
     * relative image and link paths it scrapes.
     */
    @Value("${library.url}")
    private String LIBRARY_URL;

    /**
     * Performs the X-Server call for each request string built here and returns the parsed reply;
     * every endpoint except feed goes through it.
     */
    @Autowired
    private AlephServiceProcessor alephServiceProcessor;

    /**
     * Built once when the class loads and shared by all requests; itemData looks up item-status
     * codes here, and a code with no entry yields null as the status name.
     */
    private static Map<String, String> MAP_WITH_STATUSES = createMapWithStatus();
    /**
     * Built once when the class loads; maps the collection code of a copy to a department name,
     * and a code with no entry gives null.
     */
    private static Map<String, String> MAP_WITH_COLLECTIONS = createMapWithCollection();

    /**
     * Takes a JSON body with username and password; String.valueOf turns a missing value into the
     * text "null" rather than throwing, so the request is still sent.
     */
    @RequestMapping(value = "/aleph/userInfo", method = RequestMethod.POST)
    @ResponseBody
    public AlephUser userInfo(@RequestBody Credentials credentials){
        // Asks op=bor-info for library CZU50 with the password as verification; one reply carries
        // the reader record together with the reader's item-h, fine and item-l elements.
        String request = "op=bor-info" + AND_SYMBOL + "library=CZU50" + AND_SYMBOL + "bor_id=" +
                URLEncoder.encode(String.valueOf(credentials.getUsername()), StandardCharsets.UTF_8) + AND_SYMBOL +
                "verification=" + URLEncoder.encode(String.valueOf(credentials.getPassword()), StandardCharsets.UTF_8);
        try {
            // The whole reply is read in one pass: item-h elements become reservations, fine
            // elements become history entries, item-l elements become loans, and the first z303
            // element gives the reader's id and name.
            Document document = alephServiceProcessor.processAlephRequest(request);

            //Lets take some usefull information from response XML by XPath
            XPathFactory xpathFactory = XPathFactory.newInstance();
            // One XPath object serves all evaluations below; each expression is relative to the
            // node passed in, so z13/z13-title reads below the current item-h, fine or item-l
            // element.
            XPath xpath = xpathFactory.newXPath();

            // getElementsByTagName searches the whole document in document order; with no matching
            // element the list is empty and the reader simply has no reservations.
            NodeList nodeList = document.getElementsByTagName("item-h");
            List<ReservationBook> reservations = new ArrayList<>();
            for (Node item : XmlUtils.nodeListToList(nodeList)) {
                // split("/")[0] keeps the text before the first slash, so "Soil science / editors"
                // gives "Soil science " with its trailing space; a title with no slash stays
                // whole. Pages keep only digits: "245 s." gives "245".
                reservations.add(new ReservationBook(
                        xpath.evaluate("z37/z37-doc-number", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-title", item, XPathConstants.STRING).toString().split("/")[0],
                        xpath.evaluate("z13/z13-author", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-year", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-isbn-issn", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z30/z30-call-no", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z30/z30-pages", item, XPathConstants.STRING).toString().replaceAll("\\D+", ""),
                        null,
                        xpath.evaluate("z37/z37-item-sequence", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z37/z37-sequence", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z37/z37-status", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z37/z37-end-request-date", item, XPathConstants.STRING).toString()));
            }

            // Each fine element becomes a CatalogBook keyed by its z36 doc number; the list is
            // passed as the user's history.
            List<CatalogBook> history = new ArrayList<>();
            nodeList = document.getElementsByTagName("fine");
            for (Node item : XmlUtils.nodeListToList(nodeList)) {
                history.add(new CatalogBook(
                        xpath.evaluate("z36/z36-doc-number", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-title", item, XPathConstants.STRING).toString().split("/")[0],
                        xpath.evaluate("z13/z13-author", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-year", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-isbn-issn", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z30/z30-call-no", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z30/z30-pages", item, XPathConstants.STRING).toString().replaceAll("\\D+", ""),
                        null));
            }

            List<LoanBook> loans = new ArrayList<>();
            nodeList = document.getElementsByTagName("item-l");
            for (Node item : XmlUtils.nodeListToList(nodeList)) {
                // XPath STRING evaluation gives an empty string, not null, for a missing
                // current-fine, and that maps to 0; "12.50" gives 12.5. Text that is not a number
                // makes parseDouble throw NumberFormatException, which the catch below does not
                // list.
                String currentFine = xpath.evaluate("current-fine", item, XPathConstants.STRING).toString();
                // The z36 due date arrives as day/month/year, so it is parsed with dd/MM/yyyy and
                // then re-formatted by DateUtils before it reaches the LoanBook.
                loans.add(new LoanBook(
                        xpath.evaluate("z36/z36-doc-number", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-title", item, XPathConstants.STRING).toString().split("/")[0],
                        xpath.evaluate("z13/z13-author", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-year", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z13/z13-isbn-issn", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z30/z30-call-no", item, XPathConstants.STRING).toString(),
                        xpath.evaluate("z30/z30-pages", item, XPathConstants.STRING).toString().replaceAll("\\D+", ""),
                        null,
                        xpath.evaluate("z30/z30-barcode", item, XPathConstants.STRING).toString(),
                        DateUtils.parseDateToString(DateUtils.parseStringToDate("dd/MM/yyyy",xpath.evaluate("z36/z36-due-date", item, XPathConstants.STRING).toString())),
                        currentFine != null && !currentFine.isEmpty() ? Double.parseDouble(currentFine) : 0));
            }

            nodeList = document.getElementsByTagName("z303");
            // Only the first z303 element is read; a reply without one makes get(0) throw
            // IndexOutOfBoundsException, which is not among the caught types.
            Node userTag = XmlUtils.nodeListToList(nodeList).get(0);
            // The username is echoed from the request, while the id and name come from the reply.
            return new AlephUser(credentials.getUsername(),
                    xpath.evaluate("z303-id", userTag, XPathConstants.STRING).toString(),
                    xpath.evaluate("z303-name", userTag, XPathConstants.STRING).toString(),
                    loans,
                    reservations,
                    history);

        } catch (IOException | ParserConfigurationException | SAXException | XPathExpressionException e){
            // Checked failures are printed and replaced by an AlephException built from a message
            // naming the operation, so callers see one exception type for this endpoint.
            e.printStackTrace();
            throw new AlephException("Error during parsing response from Aleph op=bor-info");
        }
    }

    @RequestMapping(value = "/aleph/find", method = RequestMethod.GET)
    @ResponseBody
    public FindResult find(@RequestParam("query") String query, @RequestParam("filter") String filter) {
        // title, author and signature become the X-Server index codes WTI, WAU and SIG; any other
        // filter value is sent unchanged as the index code.
        switch (filter) {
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
            // URLEncoder turns spaces into "+", and every "+" is then swapped for "%26": "soil
            // science" becomes "soil%26science". A literal plus in the query is already "%2B"
            // after encoding, so the swap does not touch it.
            String encapsulatedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8).replace("+", "%26"); //Aleph needs symbol & as space between words in phrase
            // With filter title and query "soil science" the request part reads
            // request=WTI=(soil%26science).
            String request = "op=find" + AND_SYMBOL + "base=CZU01" + AND_SYMBOL + "request=" + URLEncoder.encode(filter, StandardCharsets.UTF_8) + "=(" + encapsulatedQuery + ")";
            // Only the first set_number and no_entries elements are read; if the reply lacks them
            // item(0) returns null and getTextContent throws NullPointerException, and a
            // non-numeric count throws NumberFormatException, neither of which is caught here.
            Document document = alephServiceProcessor.processAlephRequest(request);
            //Lets take setNumber and amount of books
            return new FindResult(
                    document.getElementsByTagName("set_number").item(0).getTextContent(),
                    Integer.parseInt(document.getElementsByTagName("no_entries").item(0).getTextContent()));

        } catch (ParserConfigurationException | SAXException | IOException e){
            e.printStackTrace();
            throw new AlephException("Error during parsing response from Aleph op=find");
        }
    }

    @RequestMapping(value = "/aleph/present", method = RequestMethod.GET)
    @ResponseBody
    public List<CatalogBook> present(@RequestParam("setNumber") String setNumber, @RequestParam("from") int from, @RequestParam("loadBy") int loadBy){
        // set_entry names both ends of the slice inclusively: from=1 and loadBy=10 give "1-10",
        // and the next page, from=11, gives "11-20".
        String request = "op=present" + AND_SYMBOL + "set_entry=" + from + "-" + (from + loadBy - 1) + AND_SYMBOL + "set_number=" + URLEncoder.encode(setNumber, StandardCharsets.UTF_8);

        try {
            Document document = alephServiceProcessor.processAlephRequest(request);

            //Lets take some usefull information from response XML by XPath
            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpath = xpathFactory.newXPath();

            // Each record element becomes one CatalogBook, appended in reply order.
            NodeList nodeList = document.getElementsByTagName("record");
            List<CatalogBook> catalogBooks = new ArrayList<>();

            for (Node item : XmlUtils.nodeListToList(nodeList)) {
                // The year is read from MARC field 260 subfield c and falls back to field 264
                // subfield c only when 260 gives an empty string.
                String year = xpath.evaluate("metadata/oai_marc/varfield[@id='260']/subfield[@label='c']", item, XPathConstants.STRING).toString();
                if(year.isEmpty()) {
                    year = xpath.evaluate("metadata/oai_marc/varfield[@id='264']/subfield[@label='c']", item, XPathConstants.STRING).toString();
                }
                // "c2015." becomes "2015"; a record with neither field gives an empty year.
                year = year.replaceAll("[^0-9]", ""); //Take just digits

                String title = xpath.evaluate("metadata/oai_marc/varfield[@id='245']/subfield[@label='a']", item, XPathConstants.STRING).toString();
                xpath.evaluate("metadata/oai_marc/varfield[@id='245']/subfield[@label='b']", item, XPathConstants.STRING).toString();
                // Only one colon or slash at the very end is removed: "Soil science :" becomes
                // "Soil science " and keeps its space.
                title = title.replaceAll(":$|/$", ""); //Remove trailing colon or slash

                // Leading zeros are stripped but one digit is kept: "000123456" becomes "123456"
                // and "000" becomes "0"; an empty doc_number gives null. Dots are removed from the
                // 245 c author text, so "A. B." becomes "A B".
                catalogBooks.add(new CatalogBook(
                        xpath.evaluate("doc_number", item, XPathConstants.STRING).toString().isEmpty() ? null : xpath.evaluate("doc_number", item, XPathConstants.STRING).toString().replaceFirst("^0+(?!$)", ""),
                        title,
                        xpath.evaluate("metadata/oai_marc/varfield[@id='245']/subfield[@label='c']", item, XPathConstants.STRING).toString().replaceAll("\\.", ""), //Remove dots from author
                        year,
                        xpath.evaluate("metadata/oai_marc/varfield[@id='020']/subfield[@label='a']", item, XPathConstants.STRING).toString(),
                        null,
                        xpath.evaluate("metadata/oai_marc/varfield[@id='300']/subfield[@label='a']", item, XPathConstants.STRING).toString().replaceAll("\\D+", ""),
                        xpath.evaluate("metadata/oai_marc/varfield[@id='250']/subfield[@label='a']", item, XPathConstants.STRING).toString()));
            }
            return catalogBooks;
        } catch (IOException | ParserConfigurationException | SAXException | XPathExpressionException e) {
            e.printStackTrace();
            throw new AlephException("Error during parsing response from Aleph op=present");
        }
    }

    @RequestMapping(value = "/aleph/itemData", method = RequestMethod.GET)
    @ResponseBody
    public List<Item> itemData(@RequestParam("docNumber") String docNumber){
        // Looks up copies in base CZU01, the same base find searches, so a doc number returned by
        // present can be passed straight in.
        String request = "op=item-data" + AND_SYMBOL + "doc_number=" + URLEncoder.encode(docNumber, StandardCharsets.UTF_8) + AND_SYMBOL + "base=CZU01";
        try {
            Document document = alephServiceProcessor.processAlephRequest(request);
            //Lets take some usefull information from response XML by XPath
            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpath = xpathFactory.newXPath();

            // Each item element is one physical copy; a record with no copies gives an empty list.
            NodeList nodeList = document.getElementsByTagName("item");
            List<Item> items = new ArrayList<>();
            for (Node item : XmlUtils.nodeListToList(nodeList)) {
                String itemStatus = xpath.evaluate("item-status", item, XPathConstants.STRING).toString();
                // loan-due-date comes as yyyyMMdd; the formatted result is stored on the item and
                // also decides in createState whether the copy counts as borrowed.
                String formatedDueDate = DateUtils.parseDateToString(DateUtils.parseStringToDate("yyyyMMdd",
                        xpath.evaluate("loan-due-date", item, XPathConstants.STRING).toString()));

                // The raw status code is used twice, once through MAP_WITH_STATUSES for the name
                // and once in createState for the sentence; docNumber is taken from the request,
                // not from the reply.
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
                        createState(itemStatus, formatedDueDate)));
            }
            return items;
        } catch (IOException | ParserConfigurationException | SAXException | XPathExpressionException e) {
            e.printStackTrace();
            throw new AlephException("Error during parsing response from Aleph op=itemData");
        }
    }

    @RequestMapping(value = "/aleph/holdRequest", method = RequestMethod.GET)
    @ResponseBody
    public void holdRequest(@RequestParam("docNumber") String docNumber, @RequestParam("itemBarCode") String itemBarCode, @RequestParam("borId") String borId) {
        // Places a hold on a copy by its barcode for reader borId in library CZU50.
        String request = "op=hold-req" + AND_SYMBOL + "item_barcode=" + URLEncoder.encode(itemBarCode, StandardCharsets.UTF_8) + AND_SYMBOL + "bor_id="
                + URLEncoder.encode(borId, StandardCharsets.UTF_8) + AND_SYMBOL + "library=CZU50";

        try {
            // The reply document is discarded, so a refusal reported inside the XML still returns
            // normally; only I/O and parse failures become AlephException.
            alephServiceProcessor.processAlephRequest(request);
        }catch (IOException | ParserConfigurationException | SAXException e){
            e.printStackTrace();
            throw new AlephException("Error during parsing response from Aleph op=hold-req");
        }
    }

    @RequestMapping(value = "/aleph/cancelHoldRequest", method = RequestMethod.GET)
    @ResponseBody
    public void cancelHoldRequest(@RequestParam("docNumber") String docNumber, @RequestParam("itemSequence") String itemSequence, @RequestParam("sequence") String sequence) {
        // The three identifiers match the z37 doc number, item sequence and sequence that userInfo
        // stores in each ReservationBook.
        String request = "op=hold-req-cancel" + AND_SYMBOL + "doc_number=" + URLEncoder.encode(docNumber, StandardCharsets.UTF_8) + AND_SYMBOL + "item_sequence="
                + URLEncoder.encode(itemSequence, StandardCharsets.UTF_8) + AND_SYMBOL + "sequence=" + URLEncoder.encode(sequence, StandardCharsets.UTF_8) + AND_SYMBOL + "library=CZU50";

        try {
            // As with holdRequest, the reply is not inspected; only I/O and parse failures end in
            // AlephException.
            alephServiceProcessor.processAlephRequest(request);
        }catch (IOException | ParserConfigurationException | SAXException e){
            e.printStackTrace();
            throw new AlephException("Error during parsing response from Aleph op=hold-req-cancel");
        }
    }

    @RequestMapping(value = "/aleph/renewLoan", method = RequestMethod.GET)
    @ResponseBody
    public Date renewLoan(@RequestParam("itemBarCode") String itemBarCode, @RequestParam("borId") String borId) {
        // The barcode matches the z30-barcode that userInfo puts in each LoanBook.
        String request = "op=renew" + AND_SYMBOL + "item_barcode=" + URLEncoder.encode(itemBarCode, StandardCharsets.UTF_8) + AND_SYMBOL + "bor_id="
                + URLEncoder.encode(borId, StandardCharsets.UTF_8) + AND_SYMBOL + "library=CZU50";

        try {
            Document document = alephServiceProcessor.processAlephRequest(request);
            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpath = xpathFactory.newXPath();

            NodeList nodeList = document.getElementsByTagName("renew");
            // Only the first renew element is read; a reply without one makes get(0) throw
            // IndexOutOfBoundsException, which the catch does not list. The due-date child is
            // parsed as yyyyMMdd into the returned Date.
            Node renewTag = XmlUtils.nodeListToList(nodeList).get(0);
            //Return new due date
            return DateUtils.parseStringToDate("yyyyMMdd", xpath.evaluate("due-date", renewTag, XPathConstants.STRING).toString());
        }catch (IOException | ParserConfigurationException | XPathExpressionException | SAXException e){
            e.printStackTrace();
            throw new AlephException("Error during parsing response from Aleph op=renew");
        }
    }

    @RequestMapping(value = "/aleph/feed", method = RequestMethod.GET)
    @ResponseBody
    public List<FeedCard> feed() {
        String mainUrl = LIBRARY_URL;
        // The news page path is fixed and appended to the configured site address.
        String libUrl = mainUrl + "/cs/r-8995-aktuality-sic";
        try {
            //create ArrayList with news from the library website
            List<FeedCard> feedList = new ArrayList<>();
            // Jsoup fetches and parses the page as HTML, so markup that is not well-formed XML
            // still parses; a network failure raises IOException, which becomes AlephException.
            org.jsoup.nodes.Document doc = Jsoup.connect(libUrl).get();
            // Each element with class article-card becomes one FeedCard, in page order.
            Elements cards = doc.select(".article-card");
            for (Element card : cards) {
                // text() joins the text of all matching elements, and attr returns the attribute
                // of the first match or an empty string, so a card without an image or button
                // yields just mainUrl for that field.
                FeedCard feedCard = new FeedCard(
                        card.getElementsByClass("card-title").text(),
                        card.getElementsByClass("card-text date text-muted").text(),
                        card.getElementsByClass("card-text article-perex d-none d-lg-block").text(),
                        mainUrl.concat(card.getElementsByClass("card-img-top").attr("src")),
                        mainUrl.concat(card.getElementsByClass("btn btn-default featured-btn").attr("href")));
                feedList.add(feedCard);
            }
            return feedList;
        }catch (IOException e){
            e.printStackTrace();
            throw new AlephException("Problem with content from library.example");
        }
    }

    /**
     * Covers eight status codes, from "01" to "11"; any other code has no entry, and the lookup in
     * itemData gives null.
     */
    private static HashMap<String, String> createMapWithStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("01", "Prezenční");
        map.put("02", "Katedra (mimo SIC)");
        map.put("04", "Absenční");
        map.put("05", "Skripta");
        map.put("06", "Archiv");
        map.put("07", "Zapůjčeno na MVS");
        map.put("08", "Novinka");
        map.put("11", "Online");
        return map;
    }


    /**
     * A non-null formatted due date always wins and yields the "borrowed until" sentence with that
     * date; only otherwise does the status code pick the sentence.
     */
    private static String createState(String itemStatus, String formatedDueDate){
        if(formatedDueDate != null)
            return "Exemplář je vypůjčený do: " + formatedDueDate;
        else{
            // Codes "04" and "08" share the one-month text, "05" gives two months, "01"
            // in-building use and "11" online; any other code, for example "02", asks the reader
            // to contact the loan desk.
            switch (itemStatus) {
                case "01":
                    return "K vypůjčení v rámci budovy knihovny";
                case "04":
                    return "K vypůjčení na 1 měsíc";
                case "08":
                    return "K vypůjčení na 1 měsíc";
                case "05":
                    return "K vypůjčení na 2 měsíce";
                case "11":
                    return "K vypůjčení online";
                default:
                    return "K vypůjčení je nutné kontaktovat výpůjční službu";
            }
        }
    }

    /**
     * Keys mix digits and letters and must match exactly, case included; several codes share one
     * name, for example "20" and "111".
     */
    private static HashMap<String, String> createMapWithCollection() {
        HashMap<String, String> map = new HashMap<>();
        map.put("351", "Centrum provýzkum");
        map.put("20", "Katedra agroekologiea");
        map.put("111", "Katedra agroekologiea");
        map.put("13", "Katedra agroenvironmentální chemie");
        map.put("17", "Katedra aplik.geoinformatiky");
        map.put("66", "Katedra aplikovanéekologie");
        map.put("KAE", "Katedra aplikovanéekologie");
        map.put("16", "Katedra biotechnickýchúprav");
        map.put("23", "Katedra botanikya");
        map.put("23F", "Katedra botanikya");
        map.put("251", "Katedra ekologie");
        map.put("69", "Katedra ekologielesa");
        map.put("894", "Katedra ekonomikya");
        map.put("27E", "Katedra ekonomickýchteorií");
        map.put("52", "Katedra ekonomiky");
        map.put("ELH", "Katedra lesnické");
        map.put("50", "Katedra elektrotechniky");
        map.put("42", "Katedra fyziky");
        map.put("KD", "Katedra genetikya");
        map.put("37", "Katedra genetikya");
        map.put("65", "Katedra geoenvironmentálních věd");
        map.put("60", "Katedra hospodářskéúpravy");
        map.put("27", "Katedra humanitníchvěd");
        map.put("12", "Katedra chemie");
        map.put("893", "Katedra chovuzvířat");
        map.put("51", "Katedra informačního inženýrství");
        map.put("54", "Katedra informačních technologií");
        map.put("451", "Katedra jakostia");
        map.put("KJ", "Katedra jazyků");
        map.put("64", "Katedra kvality zemědělských");
        map.put("LTD", "Katedra lesnických technologií");
        map.put("43", "Katedra matematiky");
        map.put("452", "Katedra materiálůa");
        map.put("44", "Katedra mechanikya");
        map.put("32", "Katedra mikrobiologie, výživy");
        map.put("14", "Katedra mikrobiologie, výživy");
        map.put("68", "Katedra myslivostia");
        map.put("35", "Katedra obecné zootechniky");
        map.put("90", "Katedra obchodua");
        map.put("61", "Katedra ochranylesa");
        map.put("24", "Katedra ochranyrostlin");
        map.put("KP", "Katedra pedagogiky(");
        map.put("15", "Katedra pedologiea");
        map.put("11", "Katedra pedologiea");
        map.put("62", "Katedra pěstování lesů");
        map.put("23P", "Katedra pícninářstvía");
        map.put("57", "Katedra práva");
        map.put("27P", "Katedra psychologie");
        map.put("21", "Katedra rostlinné výroby");
        map.put("33", "Katedra speciální zootechniky");
        map.put("53s", "Katedra statistiky");
        map.put("55", "Katedra systémového inženýrství");
        map.put("46", "Katedra technologickýchzařízení");
        map.put("891", "Katedra tropických plodin");
        map.put("892", "Katedra udržitelných technologií");
        map.put("31", "Katedra veterinárních disciplín");
        map.put("81s", "Katedra vodního hospodář.");
        map.put("67", "Katedra vodních zdrojů");
        map.put("47", "Katedra vozidel");
        map.put("48", "Katedra využití strojů");
        map.put("26", "Katedra zahradní");
        map.put("25", "Katedra zahradnictví");
        map.put("KZD", "Katedra základního zpracování");
        map.put("49", "Katedra zemědělských strojů");
        map.put("23Z", "Katedra zoologie");
        map.put("ZK", "Základní knihovna SIC");
        return  map;
    }
}
