/*
 * Serializable profile bundling identity strings with lists of loaned, reserved and favourite
 * books, or alternatively an error message. The two constructors fill disjoint fields: the full
 * one leaves errorMessage null and the error one leaves every other field null, so a caller can
 * tell a failure by a non-null error message.
 */
package com.renvitix.AppBackend.aleph.model;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    private String username;

    private String id;

    private String name;

    /**
     * The lists are stored by reference, not copied, so changes made by whoever built them show
     * through these getters.
     */
    private List<LoanBook> loans;
    private List<ReservationBook> reservations;
    private List<CatalogBook> favourites;

    private String errorMessage;

    public User(String username, String id, String name, List<LoanBook> loans, List<ReservationBook> reservations, List<CatalogBook> favourites) {
        this.username = username;
        this.id = id;
        this.name = name;
        this.loans = loans;
        this.reservations = reservations;
        this.favourites = favourites;
    }

    /**
     * Only the error is set; getLoans and the other list getters return null on this object, not
     * empty lists.
     */
    public User(String errorMessage) {
        this.errorMessage = errorMessage;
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

    public List<CatalogBook> getFavourites() {
        return favourites;
    }

    public void setFavourites(List<CatalogBook> favourites) {
        this.favourites = favourites;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
