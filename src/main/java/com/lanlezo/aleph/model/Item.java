/*
 * Carries the data of one copy of a record from the item-data reply to the app. The controllers
 * fill all seventeen fields through the constructor, copying most values straight from the child
 * elements of one item element. They replace the collection and status codes with looked-up names
 * and add a state sentence derived from status and due date. The getters and setters expose every
 * field for serialisation and later changes.
 */
package com.lanlezo.aleph.model;

import java.io.Serializable;

/**
 * One copy of a catalog record, as item-data lists it; collection and item status hold the
 * readable names, state a sentence on whether and how long the copy can be borrowed.
 */
public class Item implements Serializable {
    /**
     * Comes from the docNumber request parameter rather than from the reply, so every copy in one
     * list carries the same value.
     */
    private String docNumber;
    private String recKey;
    private String barcode;
    private String callNo1;
    private String callNo2;
    private String subLibrary;
    /**
     * Holds the department name from the collection map, or null when the reply's code has no
     * entry.
     */
    private String collection;
    /**
     * Holds the status name from the status map, not the raw code, and is null for an unmapped
     * code.
     */
    private String itemStatus;
    private String note;
    private String library;
    private String onHold;
    private String requested;
    private String expected;
    private String loanStatus;
    private String loanInTransit;
    /**
     * Already formatted by DateUtils from the yyyyMMdd reply value; a non-null value is what makes
     * the state say the copy is on loan.
     */
    private String loanDueDate;
    /**
     * The sentence built by createState from the status code and the formatted due date.
     */
    private String state;

    /**
     * All parameters are Strings passed by position, so swapping two arguments in a caller
     * compiles and silently stores values in the wrong fields; keep the order in step with the
     * controllers.
     */
    public Item(String docNumber, String recKey, String barcode, String callNo1, String callNo2, String subLibrary,
                String collection, String itemStatus, String note, String library, String onHold, String requested,
                String expected, String loanStatus, String loanInTransit, String loanDueDate, String state) {
        this.docNumber = docNumber;
        this.recKey = recKey;
        this.barcode = barcode;
        this.callNo1 = callNo1;
        this.callNo2 = callNo2;
        this.subLibrary = subLibrary;
        this.collection = collection;
        this.itemStatus = itemStatus;
        this.note = note;
        this.library = library;
        this.onHold = onHold;
        this.requested = requested;
        this.expected = expected;
        this.loanStatus = loanStatus;
        this.loanInTransit = loanInTransit;
        this.loanDueDate = loanDueDate;
        this.state = state;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getRecKey() {
        return recKey;
    }

    public void setRecKey(String recKey) {
        this.recKey = recKey;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCallNo1() {
        return callNo1;
    }

    public void setCallNo1(String callNo1) {
        this.callNo1 = callNo1;
    }

    public String getCallNo2() {
        return callNo2;
    }

    public void setCallNo2(String callNo2) {
        this.callNo2 = callNo2;
    }

    public String getSubLibrary() {
        return subLibrary;
    }

    public void setSubLibrary(String subLibrary) {
        this.subLibrary = subLibrary;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLibrary() {
        return library;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public String getOnHold() {
        return onHold;
    }

    public void setOnHold(String onHold) {
        this.onHold = onHold;
    }

    public String getRequested() {
        return requested;
    }

    public void setRequested(String requested) {
        this.requested = requested;
    }

    public String getExpected() {
        return expected;
    }

    public void setExpected(String expected) {
        this.expected = expected;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getLoanInTransit() {
        return loanInTransit;
    }

    public void setLoanInTransit(String loanInTransit) {
        this.loanInTransit = loanInTransit;
    }

    public String getLoanDueDate() {
        return loanDueDate;
    }

    public void setLoanDueDate(String loanDueDate) {
        this.loanDueDate = loanDueDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
