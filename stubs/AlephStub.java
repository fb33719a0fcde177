/*
 * Stand-in for the library's Aleph X-Server and for its news page, for trying and testing this
 * program on a machine that reaches neither. It is not the real server: it answers only the
 * requests that this program sends, in the shape that the program reads, computed from the small
 * catalogue and the readers held below, and it keeps what hold, cancel and renew requests change
 * in memory until it stops.
 *
 * Start: java stubs/AlephStub.java [port]   (default 8090, the port that aleph.url names)
 * Tests start it in their own JVM with AlephStub.start(0).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AlephStub {

    static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter DD_MM_YYYY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final double FINE_PER_DAY = 5.0;
    static final int LOAN_DAYS = 30;

    /** A catalogue record; it joins the stand-in's catalogue as it is made. */
    class Record {
        int docNumber;
        String title, subtitle, author, yearTag, year, isbn, pages, edition;
        List<Copy> copies = new ArrayList<>();

        Record(int docNumber, String title, String subtitle, String author, String yearTag, String year,
               String isbn, String pages, String edition) {
            this.docNumber = docNumber;
            this.title = title;
            this.subtitle = subtitle;
            this.author = author;
            this.yearTag = yearTag;
            this.year = year;
            this.isbn = isbn;
            this.pages = pages;
            this.edition = edition;
            records.add(this);
        }
    }

    /** A copy of a record; it joins the record's copies as it is made. */
    static class Copy {
        Record record;
        int itemSequence;
        String barcode, callNumber, subLibrary, collection, itemStatus;
        Reader borrower;
        LocalDate dueDate;
        int nextHoldSequence = 1;

        Copy(Record record, String barcode, String callNumber, String subLibrary, String collection, String itemStatus) {
            this.record = record;
            this.itemSequence = (record.copies.size() + 1) * 10;
            this.barcode = barcode;
            this.callNumber = callNumber;
            this.subLibrary = subLibrary;
            this.collection = collection;
            this.itemStatus = itemStatus;
            record.copies.add(this);
        }
    }

    /** A reader; it joins the stand-in's readers as it is made. */
    class Reader {
        String id, login, password, name;
        Map<Copy, Double> pastLoans = new LinkedHashMap<>();

        Reader(String id, String login, String password, String name) {
            this.id = id;
            this.login = login;
            this.password = password;
            this.name = name;
            readers.add(this);
        }
    }

    static class Hold {
        Reader reader;
        Copy copy;
        int sequence;
        LocalDate endDate;

        Hold(Reader reader, Copy copy) {
            this.reader = reader;
            this.copy = copy;
            this.sequence = copy.nextHoldSequence++;
            this.endDate = LocalDate.now().plusDays(LOAN_DAYS);
        }
    }

    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    final List<Record> records = new ArrayList<>();
    final List<Reader> readers = new ArrayList<>();
    final List<Hold> holds = new ArrayList<>();
    final Map<Integer, List<Record>> sets = new HashMap<>();
    final Set<String> sessions = new HashSet<>();
    final String[][] news = {
            {"Prodloužená otevírací doba", "1. 12. 2026", "Ve zkouškovém období je studovna otevřena do 22 hodin.", "/img/news-1.jpg", "/cs/news/1"},
            {"Nové e-knihy z ekologie", "24. 11. 2026", "Do katalogu přibylo dvacet titulů z ekologie a lesnictví.", "/img/news-2.jpg", "/cs/news/2"},
            {"Školení práce s katalogem", "10. 11. 2026", "Přijďte se naučit vyhledávat, rezervovat a prodlužovat výpůjčky.", "/img/news-3.jpg", "/cs/news/3"},
    };

    AlephStub() {
        LocalDate today = LocalDate.now();
        Record ecology = new Record(1, "Základy ekologie", "učebnice pro vysoké školy", "Jan Novák", "260", "2015", "978-80-213-0001-5", "250 s.", "2. vyd.");
        Record forest = new Record(2, "Ekologie lesa", "", "Petr Svoboda", "264", "©2018", "978-80-213-0002-2", "312 s.", "");
        Record statistics = new Record(3, "Statistika v zemědělství", "", "Marie Dvořáková", "260", "2010", "978-80-213-0003-9", "180 s.", "1. vyd.");
        Record soil = new Record(4, "Chemie půdy", "", "Karel Černý", "264", "2020", "978-80-213-0004-6", "204 s.", "");
        Record genetics = new Record(5, "Genetika rostlin", "vybrané kapitoly", "Eva Malá", "260", "2012", "978-80-213-0005-3", "96 s.", "");
        new Copy(ecology, "2590000001", "QH 541 NOV", "ZK", "ZK", "04");
        new Copy(ecology, "2590000002", "QH 541 NOV", "KAT", "20", "01");
        Copy forestCopy = new Copy(forest, "2590000003", "QK 938 SVO", "ZK", "69", "04");
        Copy statisticsCopy = new Copy(statistics, "2590000004", "S 566 DVO", "ZK", "53s", "05");
        new Copy(statistics, "2590000005", "S 566 DVO", "ZK", "ZK", "08");
        Copy soilCopy = new Copy(soil, "2590000006", "S 592 CER", "KAT", "12", "11");
        Copy geneticsCopy = new Copy(genetics, "2590000007", "QK 981 MAL", "ZK", "KD", "04");

        Reader novakova = new Reader("ID000001", "novakova", "heslo1", "Nováková, Jana");
        Reader kral = new Reader("ID000002", "kral", "tajne2", "Král, Tomáš");
        new Reader("ID000003", "horak", "kniha&3", "Horák, Pavel");
        lend(forestCopy, novakova, today.plusDays(14));
        lend(statisticsCopy, kral, today.minusDays(4));
        lend(geneticsCopy, novakova, today.minusDays(3));
        novakova.pastLoans.put(soilCopy, 20.0);
        kral.pastLoans.put(geneticsCopy, 15.0);
        kral.pastLoans.put(forestCopy, 0.0);
    }

    void lend(Copy copy, Reader reader, LocalDate dueDate) {
        copy.borrower = reader;
        copy.dueDate = dueDate;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Aleph X-Server and news page stand-in on http://localhost:" + server.getAddress().getPort());
    }

    /**
     * Starts the stand-in on the loopback address; port 0 takes any free port, which the returned
     * server's address tells.
     */
    public static HttpServer start(int port) throws IOException {
        AlephStub stub = new AlephStub();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/X", exchange -> stub.reply(exchange, "text/xml", stub.xServer(exchange.getRequestURI().getRawQuery())));
        server.createContext("/cs/", exchange -> stub.reply(exchange, "text/html", stub.newsPage()));
        server.start();
        return server;
    }

    void reply(HttpExchange exchange, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized String xServer(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String op = params.getOrDefault("op", "login");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + op + ">");
        String session = params.get("session_id");
        try {
            if (session == null) {
                // Here, any non-empty user name and password opens a new session, and so does any
                // operation sent without a session_id. The Aleph X-Server instead checks the user
                // name and password against its own accounts and answers with an error when they
                // are wrong.
                if (params.getOrDefault("user_name", "").isEmpty() || params.getOrDefault("user_password", "").isEmpty()) {
                    throw new Failure("User name and password are required");
                }
                session = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
                sessions.add(session);
            } else if (!sessions.contains(session)) {
                throw new Failure("Session ID " + session + " is not valid");
            }
            xml.append(answer(op, params));
        } catch (Failure e) {
            xml.append(tag("error", e.getMessage()));
        }
        if (session != null) {
            xml.append(tag("session-id", session));
        }
        return xml.append("</").append(op).append(">\n").toString();
    }

    String answer(String op, Map<String, String> params) throws Failure {
        switch (op) {
            case "find":
                return find(params.getOrDefault("request", ""));
            case "present":
                return present(params.get("set_number"), params.getOrDefault("set_entry", ""));
            case "item-data":
                return itemData(findRecord(params.get("doc_number")));
            case "bor-auth":
                return z303(authenticate(params.get("bor_id"), params.get("verification")));
            case "bor-info":
                return borrowerInfo(authenticate(params.get("bor_id"), params.get("verification")));
            case "hold-req":
                return holdRequest(findCopy(params.get("item_barcode")), findReader(params.get("bor_id")));
            case "hold-req-cancel":
                return cancelHold(params.get("doc_number"), params.get("item_sequence"), params.get("sequence"));
            case "renew":
                return renew(findCopy(params.get("item_barcode")), findReader(params.get("bor_id")));
            default:
                throw new Failure("Unknown operation " + op);
        }
    }

    /** request=CODE=(word&word...): the records whose field holds every word. */
    String find(String request) throws Failure {
        int open = request.indexOf("=(");
        if (open < 0 || !request.endsWith(")")) {
            throw new Failure("Bad request " + request);
        }
        String code = request.substring(0, open);
        String[] words = request.substring(open + 2, request.length() - 1).toLowerCase(Locale.ROOT).split("&");
        List<Record> found = new ArrayList<>();
        for (Record record : records) {
            String field;
            switch (code) {
                case "WTI":
                    field = record.title + " " + record.subtitle;
                    break;
                case "WAU":
                    field = record.author;
                    break;
                case "SIG":
                    field = record.copies.get(0).callNumber;
                    break;
                default:
                    throw new Failure("Unknown index code " + code);
            }
            boolean all = true;
            for (String word : words) {
                all &= field.toLowerCase(Locale.ROOT).contains(word);
            }
            if (all) {
                found.add(record);
            }
        }
        if (found.isEmpty()) {
            throw new Failure("empty set");
        }
        int setNumber = sets.size() + 1;
        sets.put(setNumber, found);
        return tag("set_number", String.format("%06d", setNumber))
                + tag("no_records", String.format("%09d", found.size()))
                + tag("no_entries", String.format("%09d", found.size()));
    }

    String present(String setNumber, String setEntry) throws Failure {
        List<Record> set = sets.get(number(setNumber));
        String[] range = setEntry.split("-");
        if (set == null || range.length != 2) {
            throw new Failure("Set " + setNumber + " does not exist");
        }
        StringBuilder xml = new StringBuilder();
        for (int entry = Math.max(1, number(range[0])); entry <= Math.min(set.size(), number(range[1])); entry++) {
            Record r = set.get(entry - 1);
            xml.append(tag("record", tag("doc_number", String.format("%09d", r.docNumber))
                    + tag("metadata", tag("oai_marc",
                    varfield("245", "a", r.title + (r.subtitle.isEmpty() ? "/" : ":"), "b", r.subtitle, "c", r.author + ".")
                            + varfield("250", "a", r.edition)
                            + varfield(r.yearTag, "c", r.year)
                            + varfield("020", "a", r.isbn)
                            + varfield("300", "a", r.pages)))));
        }
        return xml.toString();
    }

    String varfield(String id, String... labelsAndValues) {
        StringBuilder xml = new StringBuilder("<varfield id=\"" + id + "\" i1=\" \" i2=\" \">");
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            if (!labelsAndValues[i + 1].isEmpty()) {
                xml.append("<subfield label=\"").append(labelsAndValues[i]).append("\">")
                        .append(escape(labelsAndValues[i + 1])).append("</subfield>");
            }
        }
        return xml.append("</varfield>").toString();
    }

    String itemData(Record record) {
        StringBuilder xml = new StringBuilder();
        for (Copy copy : record.copies) {
            boolean held = holds.stream().anyMatch(hold -> hold.copy == copy);
            xml.append(tag("item", tag("rec-key", String.format("%09d%06d", record.docNumber, copy.itemSequence))
                    + tag("barcode", copy.barcode)
                    + tag("call-no-1", copy.callNumber)
                    + tag("call-no-2", "")
                    + tag("sub-library", copy.subLibrary)
                    + tag("collection", copy.collection)
                    + tag("item-status", copy.itemStatus)
                    + tag("note", "")
                    + tag("library", "CZU50")
                    + tag("on-hold", held ? "Y" : "N")
                    + tag("requested", held ? "Y" : "N")
                    + tag("expected", "N")
                    + tag("loan-status", copy.borrower != null ? "Y" : "N")
                    + tag("loan-in-transit", "N")
                    + (copy.borrower != null ? tag("loan-due-date", copy.dueDate.format(YYYYMMDD)) : "")));
        }
        return xml.toString();
    }

    String borrowerInfo(Reader reader) {
        StringBuilder xml = new StringBuilder(z303(reader));
        LocalDate today = LocalDate.now();
        for (Record record : records) {
            for (Copy copy : record.copies) {
                if (copy.borrower == reader) {
                    long daysOver = Math.max(0, ChronoUnit.DAYS.between(copy.dueDate, today));
                    xml.append(tag("item-l", tag("z36", tag("z36-doc-number", String.format("%09d", record.docNumber))
                            + tag("z36-due-date", copy.dueDate.format(DD_MM_YYYY)))
                            + z13z30(copy)
                            + tag("current-fine", String.format(Locale.ROOT, "%.2f", daysOver * FINE_PER_DAY))));
                }
            }
        }
        for (Hold hold : holds) {
            if (hold.reader == reader) {
                xml.append(tag("item-h", tag("z37", tag("z37-doc-number", String.format("%09d", hold.copy.record.docNumber))
                        + tag("z37-item-sequence", String.format("%06d", hold.copy.itemSequence))
                        + tag("z37-sequence", String.format("%04d", hold.sequence))
                        + tag("z37-status", "Waiting in queue")
                        + tag("z37-end-request-date", hold.endDate.format(DD_MM_YYYY)))
                        + z13z30(hold.copy)));
            }
        }
        for (Map.Entry<Copy, Double> pastLoan : reader.pastLoans.entrySet()) {
            if (pastLoan.getValue() > 0) {
                xml.append(tag("fine", tag("z36", tag("z36-doc-number", String.format("%09d", pastLoan.getKey().record.docNumber)))
                        + z13z30(pastLoan.getKey())));
            }
        }
        return xml.toString();
    }

    String z303(Reader reader) {
        return tag("z303", tag("z303-id", reader.id) + tag("z303-name", reader.name));
    }

    String z13z30(Copy copy) {
        Record record = copy.record;
        return tag("z13", tag("z13-title", record.title + " / " + record.author)
                + tag("z13-author", record.author)
                + tag("z13-year", record.year.replaceAll("\\D", ""))
                + tag("z13-isbn-issn", record.isbn))
                + tag("z30", tag("z30-call-no", copy.callNumber)
                + tag("z30-pages", record.pages)
                + tag("z30-barcode", copy.barcode));
    }

    String holdRequest(Copy copy, Reader reader) throws Failure {
        for (Hold hold : holds) {
            if (hold.copy == copy && hold.reader == reader) {
                throw new Failure("Patron already has a hold request on item " + copy.barcode);
            }
        }
        // Here, a hold is accepted on any copy for any reader, refused only when the same reader
        // already holds that copy. The Aleph X-Server applies the library's hold rules and can
        // refuse a request.
        holds.add(new Hold(reader, copy));
        return tag("reply", "ok");
    }

    String cancelHold(String docNumber, String itemSequence, String sequence) throws Failure {
        for (Hold hold : holds) {
            if (hold.copy.record.docNumber == number(docNumber) && hold.copy.itemSequence == number(itemSequence)
                    && hold.sequence == number(sequence)) {
                holds.remove(hold);
                return tag("reply", "ok");
            }
        }
        throw new Failure("Hold request does not exist");
    }

    String renew(Copy copy, Reader reader) throws Failure {
        if (copy.borrower != reader) {
            throw new Failure("Item " + copy.barcode + " is not on loan to " + reader.id);
        }
        // Each renewal here adds LOAN_DAYS to the current due date, with no limit on how many
        // times a loan is renewed and no check for overdue or held copies. The Aleph X-Server
        // applies the library's loan rules and can refuse a renewal.
        copy.dueDate = copy.dueDate.plusDays(LOAN_DAYS);
        return tag("reply", "ok") + tag("due-date", copy.dueDate.format(YYYYMMDD));
    }

    Record findRecord(String docNumber) throws Failure {
        for (Record record : records) {
            if (record.docNumber == number(docNumber)) {
                return record;
            }
        }
        throw new Failure("Document " + docNumber + " does not exist");
    }

    Copy findCopy(String barcode) throws Failure {
        for (Record record : records) {
            for (Copy copy : record.copies) {
                if (copy.barcode.equals(barcode)) {
                    return copy;
                }
            }
        }
        throw new Failure("Item " + barcode + " does not exist");
    }

    Reader findReader(String borId) throws Failure {
        for (Reader reader : readers) {
            if (reader.id.equals(borId) || reader.login.equals(borId)) {
                return reader;
            }
        }
        throw new Failure("Borrower " + borId + " does not exist");
    }

    Reader authenticate(String borId, String verification) throws Failure {
        Reader reader = findReader(borId);
        if (!reader.password.equals(verification)) {
            throw new Failure("Error in verification");
        }
        return reader;
    }

    /** A number as the requests give it, with or without leading zeros; -1 when it is none. */
    static int number(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The news page: one card per news item, well-formed so that it parses as XML too. */
    String newsPage() {
        StringBuilder html = new StringBuilder("<html><head><title>Aktuality</title></head><body><div class=\"news\">\n");
        for (String[] item : news) {
            html.append("<div class=\"article-card\"><img class=\"card-img-top\" src=\"").append(item[3]).append("\" alt=\"\"/>")
                    .append("<div class=\"card-body\"><h3 class=\"card-title\">").append(escape(item[0])).append("</h3>")
                    .append("<p class=\"card-text date text-muted\">").append(item[1]).append("</p>")
                    .append("<p class=\"card-text article-perex d-none d-lg-block\">").append(escape(item[2])).append("</p>")
                    .append("<a class=\"btn btn-default featured-btn\" href=\"").append(item[4]).append("\">Více</a></div></div>\n");
        }
        return html.append("</div></body></html>\n").toString();
    }

    /** An element around content that is markup already, or around text, which is escaped. */
    static String tag(String name, String content) {
        return "<" + name + ">" + (content.startsWith("<") ? content : escape(content)) + "</" + name + ">";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
