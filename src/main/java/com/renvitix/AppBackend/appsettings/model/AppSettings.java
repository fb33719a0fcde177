/*
 * JPA entity for the app_settings table holding three non-null visibility flags per integer UIC
 * key.
 */
package com.renvitix.AppBackend.appsettings.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="app_settings")
public class AppSettings {

    /**
     * No generated value, so the caller supplies the key; saving an object whose UIC already
     * exists overwrites that row.
     */
    @Id
    @Column(name = "UIC", nullable = false)
    private Integer UIC;

    /**
     * Primitive booleans default to false, so an object built with the no-argument constructor, or
     * from a request body lacking a flag, stores false rather than null.
     */
    @Column(name = "alephVisible", nullable = false)
    private boolean alephVisible;

    @Column(name = "firstStepsVisible", nullable = false)
    private boolean firstStepsVisible;

    @Column(name = "navigationVisible", nullable = false)
    private boolean navigationVisible;

    public AppSettings(Integer UIC, boolean alephVisible, boolean firstStepsVisible, boolean navigationVisible) {
        this.UIC = UIC;
        this.alephVisible = alephVisible;
        this.firstStepsVisible = firstStepsVisible;
        this.navigationVisible = navigationVisible;
    }

    /**
     * JPA requires a no-argument constructor to instantiate entities when loading rows.
     */
    public AppSettings() {
    }

    public Integer getUIC() {
        return UIC;
    }

    public void setUIC(Integer UIC) {
        this.UIC = UIC;
    }

    public boolean isAlephVisible() {
        return alephVisible;
    }

    public void setAlephVisible(boolean alephVisible) {
        this.alephVisible = alephVisible;
    }

    public boolean isFirstStepsVisible() {
        return firstStepsVisible;
    }

    public void setFirstStepsVisible(boolean firstStepsVisible) {
        this.firstStepsVisible = firstStepsVisible;
    }

    public boolean isNavigationVisible() {
        return navigationVisible;
    }

    public void setNavigationVisible(boolean navigationVisible) {
        this.navigationVisible = navigationVisible;
    }
}
