/*
 * Holds one reader's account as a mutable bean: three identity strings plus three lists, where
 * loans and reservations use their own subclasses of the catalog record and history uses the plain
 * catalog record. Every getter returns the stored reference and every setter replaces it without
 * checks. Changes made through a returned list therefore show up in this object.
 */
package com.lanlezo.aleph.model;

import com.renvitix.AppBackend.aleph.model.CatalogBook;

import java.io.Serializable;
import java.util.List;

/**
 * A reader's account as assembled from Aleph: identity plus current loans, reservations and
 * history.
 */
public class AlephUser implements Serializable {
    private String username;
    private String id;
    private String name;
    private List<LoanBook> loans;
    private List<ReservationBook> reservations;
    /**
     * History holds the base catalog type, so its entries carry no loan or reservation details
     * such as fines or status.
     */
    private List<CatalogBook> history;

    /**
     * Nothing is checked or copied, so any field may be null and the caller's lists are shared as
     * stored.
     */
    public AlephUser(String username, String id, String name, List<LoanBook> loans, List<ReservationBook> reservations, List<CatalogBook> history) {
        this.username = username;
        this.id = id;
        this.name = name;
        this.loans = loans;
        this.reservations = reservations;
        this.history = history;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LoanBook> getLoans() {
        return loans;
    }

    public void setLoans(List<LoanBook> loans) {
        this.loans = loans;
    }

    public List<ReservationBook> getReservations() {
        return reservations;
    }

    public void setReservations(List<ReservationBook> reservations) {
        this.reservations = reservations;
    }

    public List<CatalogBook> getHistory() {
        return history;
    }

    /**
     * Replaces the whole list reference; later changes to the caller's list still show here.
     */
    public void setHistory(List<CatalogBook> history) {
        this.history = history;
    }
}
