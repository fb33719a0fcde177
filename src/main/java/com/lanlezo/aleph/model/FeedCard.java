/*
 * Holds one news card taken from the library website: title, date text, teaser text, image address
 * and link. The controllers fill it once through the constructor and then only read it through
 * getters, so each card's five fields are fixed from construction on.
 */
package com.lanlezo.aleph.model;

import java.io.Serializable;

/**
 * One news item of the library's website.
 */
public class FeedCard implements Serializable {
    private String title;
    private String date;
    private String text;
    /**
     * The controllers pass absolute addresses here, built by prefixing the site address to the
     * relative paths found on the page.
     */
    private String imageUrl;
    private String link;

    public FeedCard(String title, String date, String text, String imageUrl, String link) {
        this.title = title;
        this.date = date;
        this.text = text;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
