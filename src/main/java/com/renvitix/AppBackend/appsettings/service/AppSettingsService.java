/*
 * Reads and writes per-UIC app settings through the repository, creating a default row the first
 * time an id is requested.
 */
package com.renvitix.AppBackend.appsettings.service;

import com.renvitix.AppBackend.appsettings.model.AppSettings;
import com.renvitix.AppBackend.appsettings.repository.AppSettingsRepository;

import java.util.Optional;

import org.springframework.stereotype.Service;

@Service
public class AppSettingsService {
    private final AppSettingsRepository settingsRepository;

    public AppSettingsService(AppSettingsRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
    }

    /**
     * Whole-object replacement: every flag in the argument overwrites the stored one, with no
     * merge of existing values.
     */
    public void updateAppSettings(AppSettings appSettings) {
        settingsRepository.save(appSettings);
    }

    public AppSettings getOrCreateAppDefaultSettings(int uic) {
        Optional<AppSettings> userSettings = settingsRepository.findById(uic);

        if (userSettings.isPresent()) return userSettings.get();

        // Defaults make every feature visible; the row is saved before returning so later reads
        // find it instead of building defaults again.
        AppSettings defaultAppSettings = new AppSettings(
                uic,
                true,
                true,
                true
        );

        settingsRepository.save(defaultAppSettings);
        return defaultAppSettings;
    }
}
