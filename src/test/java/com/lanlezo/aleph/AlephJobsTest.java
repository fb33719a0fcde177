/*
 * Starts the whole Spring Boot program on a random port with an in-memory H2 database, points both
 * its Aleph and library base URLs at one local HTTP stub, and checks each web endpoint through
 * TestRestTemplate by reading the JSON it returns. Requests run from test to program to stub and
 * back, so every expected value comes from the stub's fixed data. The stub and its URL sit in
 * static fields shared by all tests, and a change a test makes there, such as a hold, stays
 * visible to later tests.
 */
package com.lanlezo.aleph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.junit4.SpringRunner;

import stubs.AlephStub;

/**
 * The Aleph, login and news jobs through the started program, with stubs/AlephStub.java as the
 * X-Server and the news page. Each test that changes the stand-in's state has a reader or copy
 * of its own.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "spring.datasource.url=jdbc:h2:mem:aleph")
public class AlephJobsTest {

    // one stand-in for every test: the program keeps its X-Server session in static fields
    private static HttpServer standIn;
    /**
     * Base URL built from the port the stub actually bound, read back after start returns; static
     * so the news assertions can build their expected absolute links from it.
     */
    private static String standInUrl;

    /**
     * Spring calls this while building the application context, before the program reads its
     * properties; the null check keeps a repeated call from starting a second server. Both
     * properties get the same URL because the one stub answers as X-Server and as news page, and
     * the suppliers are read only when Spring resolves the values.
     */
    @DynamicPropertySource
    static void pointAtStandIn(DynamicPropertyRegistry registry) throws IOException {
        if (standIn == null) {
            standIn = AlephStub.start(0);
            standInUrl = "http://localhost:" + standIn.getAddress().getPort();
        }
        registry.add("aleph.url", () -> standInUrl);
        registry.add("library.url", () -> standInUrl);
    }

    /**
     * The same signing secret the program is configured with, so the test can verify a token's
     * signature on its own.
     */
    @Value("${jwt.secret}")
    private String secret;

    @Autowired
    private TestRestTemplate rest;

    private JsonNode get(String path) {
        return rest.getForObject(path, JsonNode.class);
    }

    /**
     * Reads the body as a String so any body, JSON or not, is accepted while only the status code
     * is checked.
     */
    private HttpStatus statusOf(String path) {
        return rest.getForEntity(path, String.class).getStatusCode();
    }

    /**
     * Every POST endpoint here takes the same JSON body with a username and a password field; the
     * Map is serialized to that object.
     */
    private ResponseEntity<JsonNode> post(String path, String username, String password) {
        return rest.postForEntity(path, Map.of("username", username, "password", password), JsonNode.class);
    }

    /**
     * Expected due dates are relative to today so the test does not depend on the day it runs:
     * with 14 it gives the date two weeks ahead, written day.month.year with two-digit day and
     * month, the form the program is expected to return.
     */
    private static String inDays(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    @Test
    public void authenticateGivesATokenNamingTheReader() {
        String token = post("/authenticate", "novakova", "heslo1").getBody().get("token").asText();

        // parseClaimsJws throws if the token was signed with another key or has expired, so
        // reaching the assertions already proves the signature; the key is HMAC-SHA built from the
        // secret's UTF-8 bytes.
        Claims claims = Jwts.parserBuilder().setSigningKey(Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8)))
                .build().parseClaimsJws(token).getBody();
        assertEquals("novakova", claims.getSubject());
        assertTrue(claims.getExpiration().after(new Date()));
    }

    @Test
    public void authenticateWithAWrongPasswordGivesNoToken() {
        ResponseEntity<JsonNode> response = post("/authenticate", "novakova", "wrong");

        assertTrue(response.getStatusCode().isError());
        assertFalse(response.getBody().has("token"));
    }

    @Test
    public void userInfoListsLoansWithFinesAndHistory() {
        JsonNode user = post("/aleph/userInfo", "novakova", "heslo1").getBody();

        // Values mirror the stub's record for this reader; loans are checked by index, so the
        // order they come back in matters.
        assertEquals("ID000001", user.get("id").asText());
        assertEquals("Nováková, Jana", user.get("name").asText());
        JsonNode loans = user.get("loans");
        assertEquals(2, loans.size());
        // trim allows for whitespace around the title, and the fine is compared with a delta of 0,
        // that is, exactly.
        assertEquals("Ekologie lesa", loans.get(0).get("title").asText().trim());
        assertEquals(inDays(14), loans.get(0).get("returnTime").asText());
        assertEquals(0.0, loans.get(0).get("currentFine").asDouble(), 0);
        assertEquals("2590000007", loans.get(1).get("barCode").asText());
        assertEquals("96", loans.get(1).get("pages").asText());
        assertEquals(15.0, loans.get(1).get("currentFine").asDouble(), 0);
        assertEquals(1, user.get("history").size());
        assertEquals("Chemie půdy", user.get("history").get(0).get("title").asText().trim());
    }

    @Test
    public void userInfoWithAWrongPasswordIsNotFound() {
        assertEquals(HttpStatus.NOT_FOUND, post("/aleph/userInfo", "novakova", "wrong").getStatusCode());
    }

    @Test
    public void aPasswordWithTheParameterSeparatorReachesTheServerWhole() {
        // The password contains an ampersand, which would split a form or query string in two; the
        // test passes only if the program encodes it so the server receives it whole, and both
        // login endpoints are checked.
        assertEquals("ID000003", post("/aleph/userInfo", "horak", "kniha&3").getBody().get("id").asText());
        assertEquals("Horák, Pavel", post("/aleph/loginUser", "horak", "kniha&3").getBody().get("name").asText());
    }

    @Test
    public void loginUserGivesNameAndLoans() {
        JsonNode user = post("/aleph/loginUser", "novakova", "heslo1").getBody();

        assertEquals("Nováková, Jana", user.get("name").asText());
        assertEquals(2, user.get("loans").size());
        // isNull needs the field present with a JSON null: if the field were absent, get would
        // return null and this call would throw.
        assertTrue(user.get("errorMessage").isNull());
    }

    @Test
    public void loginUserWithAWrongPasswordCarriesTheServersMessage() {
        JsonNode user = post("/aleph/loginUser", "novakova", "wrong").getBody();

        assertEquals("Error in verification", user.get("errorMessage").asText());
        assertTrue(user.get("name").isNull());
    }

    @Test
    public void findCountsTheRecordsOfAWord() {
        JsonNode result = get("/aleph/find?query=ekologie&filter=title");

        assertEquals(2, result.get("numberOfRecords").asInt());
        // The set number is the handle present needs, so it must not be empty.
        assertFalse(result.get("setNumber").asText().isEmpty());
    }

    @Test
    public void findWithoutAMatchIsNotFound() {
        assertEquals(HttpStatus.NOT_FOUND, statusOf("/aleph/find?query=zzz&filter=author"));
    }

    @Test
    public void presentListsTheRecordsOfASet() {
        // The set is created within this test rather than taken from another, so the test works in
        // any order.
        String setNumber = get("/aleph/find?query=ekologie&filter=title").get("setNumber").asText();

        JsonNode books = get("/aleph/present?setNumber=" + setNumber + "&from=1&loadBy=10");
        assertEquals(2, books.size());
        JsonNode first = books.get(0);
        assertEquals("1", first.get("docNumber").asText());
        assertEquals("Základy ekologie", first.get("title").asText());
        assertEquals("Jan Novák", first.get("author").asText());
        assertEquals("2015", first.get("year").asText());
        assertEquals("250", first.get("pages").asText());
        assertEquals("2. vyd.", first.get("version").asText());
        // the year of the second stands in field 264, not 260
        assertEquals("2018", books.get(1).get("year").asText());
    }

    @Test
    public void findAndPresentJoinsTheWordsOfAQuery() {
        // 'ekologie' alone matches two records, but with 'lesa' added only one remains, so the
        // words of a query are combined as all-must-match.
        JsonNode books = get("/aleph/findAndPresent?query=lesa ekologie&filter=title&from=1&loadBy=10");

        assertEquals(1, books.size());
        assertEquals("Ekologie lesa", books.get(0).get("title").asText());
    }

    @Test
    public void findAndPresentWithoutAMatchIsEmpty() {
        // Unlike find, which answers 404 when nothing matches, this endpoint returns an empty
        // list; only an unknown filter gives 404.
        JsonNode books = get("/aleph/findAndPresent?query=zzz&filter=title&from=1&loadBy=10");

        assertEquals(0, books.size());
    }

    @Test
    public void findAndPresentWithAnUnknownFilterIsNotFound() {
        assertEquals(HttpStatus.NOT_FOUND, statusOf("/aleph/findAndPresent?query=ekologie&filter=isbn&from=1&loadBy=10"));
    }

    @Test
    public void itemDataNamesCollectionStatusAndState() {
        assertCopiesOfTheFirstRecord(get("/aleph/itemData?docNumber=1"));
    }

    @Test
    public void itemDataOfACopyOnLoanGivesItsDueDate() {
        JsonNode item = get("/aleph/itemData?docNumber=2").get(0);

        assertEquals(inDays(14), item.get("loanDueDate").asText());
        assertEquals("Exemplář je vypůjčený do: " + inDays(14), item.get("state").asText());
    }

    @Test
    public void getItemDataNamesCollectionStatusAndState() {
        // Same copies as itemData, but addressed with the zero-padded nine-digit record number.
        assertCopiesOfTheFirstRecord(get("/aleph/getItemData?docNumber=000000001"));
    }

    private void assertCopiesOfTheFirstRecord(JsonNode items) {
        assertEquals(2, items.size());
        assertEquals("2590000001", items.get(0).get("barcode").asText());
        assertEquals("Základní knihovna SIC", items.get(0).get("collection").asText());
        assertEquals("Absenční", items.get(0).get("itemStatus").asText());
        assertEquals("K vypůjčení na 1 měsíc", items.get(0).get("state").asText());
        assertTrue(items.get(0).get("loanDueDate").isNull());
        assertEquals("Katedra agroekologiea", items.get(1).get("collection").asText());
        assertEquals("Prezenční", items.get(1).get("itemStatus").asText());
        assertEquals("K vypůjčení v rámci budovy knihovny", items.get(1).get("state").asText());
    }

    @Test
    public void holdRequestIsListedUntilCancelled() {
        // The hold is made for horak so the loans and reservations seen by the novakova tests stay
        // unchanged.
        assertEquals(HttpStatus.OK, statusOf("/aleph/holdRequest?docNumber=1&itemBarCode=2590000001&borId=horak"));

        JsonNode reservations = post("/aleph/userInfo", "horak", "kniha&3").getBody().get("reservations");
        assertEquals(1, reservations.size());
        JsonNode hold = reservations.get(0);
        assertEquals("Základy ekologie", hold.get("title").asText().trim());

        // Cancelling uses the document, item-sequence and sequence values the reservation listing
        // returned, and the final check shows the stub is back to no reservations.
        assertEquals(HttpStatus.OK, statusOf("/aleph/cancelHoldRequest?docNumber=" + hold.get("docNumber").asText()
                + "&itemSequence=" + hold.get("itemSequence").asText() + "&sequence=" + hold.get("sequence").asText()));
        assertEquals(0, post("/aleph/userInfo", "horak", "kniha&3").getBody().get("reservations").size());
    }

    @Test
    public void holdRequestOnAnUnknownCopyIsNotFound() {
        assertEquals(HttpStatus.NOT_FOUND, statusOf("/aleph/holdRequest?docNumber=1&itemBarCode=0000000000&borId=horak"));
    }

    @Test
    public void renewLoanMovesTheDueDateOn() {
        // the loan was 4 days overdue
        Date dueDate = rest.getForObject("/aleph/renewLoan?itemBarCode=2590000004&borId=kral", Date.class);

        assertTrue(dueDate.after(new Date()));
    }

    @Test
    public void renewLoanOfACopyNotBorrowedIsNotFound() {
        // This copy exists, as itemData shows, but is not on loan to kral, so the renewal must
        // fail with 404.
        assertEquals(HttpStatus.NOT_FOUND, statusOf("/aleph/renewLoan?itemBarCode=2590000001&borId=kral"));
    }

    @Test
    public void feedGivesTheNewsCards() {
        assertNewsCards(get("/aleph/feed"));
    }

    @Test
    public void getFeedGivesTheNewsCards() {
        assertNewsCards(get("/aleph/getFeed"));
    }

    private void assertNewsCards(JsonNode cards) {
        assertEquals(3, cards.size());
        JsonNode card = cards.get(0);
        assertEquals("Prodloužená otevírací doba", card.get("title").asText());
        assertEquals("1. 12. 2026", card.get("date").asText());
        assertEquals("Ve zkouškovém období je studovna otevřena do 22 hodin.", card.get("text").asText());
        // Image and link are expected as absolute URLs starting with the stub's base URL.
        assertEquals(standInUrl + "/img/news-1.jpg", card.get("imageUrl").asText());
        assertEquals(standInUrl + "/cs/news/1", card.get("link").asText());
    }
}
