/*
 * Spring Data supplies save, findById and the other CRUD operations for AppSettings keyed by the
 * Integer UIC.
 */
package com.renvitix.AppBackend.appsettings.repository;

import com.renvitix.AppBackend.appsettings.model.AppSettings;

import org.springframework.data.repository.CrudRepository;

public interface AppSettingsRepository extends CrudRepository<AppSettings, Integer> {

}
