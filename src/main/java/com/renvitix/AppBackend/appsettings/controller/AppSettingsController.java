/*
 * Exposes app settings over REST under the api path: one endpoint stores a settings object from
 * the request body, the other reads settings for an integer id, both delegating to
 * AppSettingsService.
 */
package com.renvitix.AppBackend.appsettings.controller;

import com.renvitix.AppBackend.appsettings.model.AppSettings;
import com.renvitix.AppBackend.appsettings.service.AppSettingsService;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "api")
public class AppSettingsController {
    private final AppSettingsService appSettingsService;

    public AppSettingsController(AppSettingsService appSettingsService) {
        this.appSettingsService = appSettingsService;
    }


    /**
     * Saving by id inserts a new row or replaces the existing one for that UIC; the endpoint
     * returns no body.
     */
    @PostMapping(path = "/appsettings/add")
    public void updateAppSettings( @RequestBody AppSettings appSettings) {
        appSettingsService.updateAppSettings(appSettings);
    }

    /**
     * A missing id yields no error: the service creates and stores all-true defaults, so this GET
     * can write to the database.
     */
    @GetMapping(path = "/appsettings/{uic}")
    @ResponseBody
    public AppSettings getAppSettings(@PathVariable("uic") int uic) {
        return appSettingsService.getOrCreateAppDefaultSettings(uic);
    }

}
