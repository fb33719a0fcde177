/*
 * Adds nothing to BasicBook; its constructor passes all eight bibliographic strings, in the same
 * order, to the parent constructor.
 */
package com.renvitix.AppBackend.aleph.model;

public class CatalogBook extends BasicBook {
    public CatalogBook(String docNumber, String title, String author, String year, String isbn,
                       String signature, String pages, String version) {
        super(docNumber, title, author, year, isbn, signature, pages, version);
    }


}
