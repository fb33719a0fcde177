/*
 * Drives the app settings endpoints over HTTP against the program started on a random port, with
 * the datasource pointed at an in-memory H2 database. One test posts settings for user 7 and reads
 * each field back; the other reads user 42 and checks both the all-true defaults and that a row
 * for 42 then exists.
 */
package com.renvitix.AppBackend.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlezo.AppBackendApplication;
import com.renvitix.AppBackend.appsettings.model.AppSettings;
import com.renvitix.AppBackend.appsettings.repository.AppSettingsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The app settings jobs through the started program and its H2 database.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = AppBackendApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:h2:mem:settings")
public class AppSettingsJobsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private AppSettingsRepository repository;

    @Test
    public void addedSettingsAreServed() {
        // The response is ignored, so a failed add shows up only as wrong values in the read
        // below.
        rest.postForEntity("/api/appsettings/add", new AppSettings(7, false, true, false), Void.class);

        AppSettings settings = rest.getForObject("/api/appsettings/7", AppSettings.class);
        assertEquals(Integer.valueOf(7), settings.getUIC());
        assertFalse(settings.isAlephVisible());
        assertTrue(settings.isFirstStepsVisible());
        assertFalse(settings.isNavigationVisible());
    }

    @Test
    public void aNewUserGetsDefaultsThatAreKept() {
        AppSettings settings = rest.getForObject("/api/appsettings/42", AppSettings.class);

        assertTrue(settings.isAlephVisible() && settings.isFirstStepsVisible() && settings.isNavigationVisible());
        // Both tests share one context and database, so their distinct ids keep them apart.
        assertTrue(repository.findById(42).isPresent());
    }
}
