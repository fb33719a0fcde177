/*
 * Adds three loan values to the eight catalog values that go to the superclass, keeping each as
 * given behind plain getters and setters. The return time is kept as a string, so no date format
 * is checked here.
 */
package com.lanlezo.aleph.model;

import com.renvitix.AppBackend.aleph.model.CatalogBook;

/**
 * A catalog record extended with the details of one loan.
 */
public class LoanBook extends CatalogBook {
    private String barCode;
    private String returnTime;
    /**
     * Boxed, so it may be null; check before unboxing into a double.
     */
    private Double currentFine;

    /**
     * Argument order matters: eight catalog strings first, then barCode and returnTime. All ten
     * are strings, so swapping two still compiles.
     */
    public LoanBook(String docNumber, String title, String author, String year, String isbn, String signature, String pages, String version, String barCode, String returnTime, Double currentFine) {
        super(docNumber, title, author, year, isbn, signature, pages, version);
        this.barCode = barCode;
        this.returnTime = returnTime;
        this.currentFine = currentFine;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public Double getCurrentFine() {
        return currentFine;
    }

    public void setCurrentFine(Double currentFine) {
        this.currentFine = currentFine;
    }
}
