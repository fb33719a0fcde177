/*
 * Holds one bibliographic record as eight plain strings, set through the constructor and
 * changeable afterwards through paired getters and setters. No parsing, checking or conversion
 * happens here, so a year, page count or ISBN stays exactly the text the caller supplied, null
 * included.
 */
package com.renvitix.AppBackend.aleph.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, and every field is a
 * String, which is itself serializable.
 */
public class BasicBook implements Serializable {
    private String docNumber;
    private String title;
    private String author;
    private String year;
    private String isbn;
    private String signature;
    private String pages;
    private String version;

    /**
     * Arguments are positional in the order record number, title, author, year, ISBN, signature,
     * pages, version; all are Strings, so two swapped arguments still compile.
     */
    public BasicBook(String docNumber, String title, String author, String year, String isbn,
                     String signature, String pages, String version) {
        this.docNumber = docNumber;
        this.title = title;
        this.author = author;
        this.year = year;
        this.isbn = isbn;
        this.signature = signature;
        this.pages = pages;
        this.version = version;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
