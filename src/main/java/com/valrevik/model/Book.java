/*
 * Serializable record of a book's text fields, counts and paging data, with a Label held from
 * construction. Instances compare by modifiedTime, so sorting puts the newest first. The accessors
 * store and return values without checks, so each string field stays null until it is set.
 */
package com.valrevik.model;

import java.io.Serializable;

public class Book implements Serializable, Comparable {

    /**
     * Protected with only a getter here, so only this class, its subclasses or code in the same
     * package can assign it.
     */
    protected String id;

    /**
     * Created with the book and never reassigned here, so getLabel never returns null; callers
     * change the label through the returned instance.
     */
    private Label label = new Label();
    private long modifiedTime;
    private String lastListened;
    private String author;
    private String title;

    private int index;
    private int count;
    private int pageCount;
    
    private boolean selected = false;
    
    private String category;
    private String publisher;
    private String cover;
    private String summary;
    private String reader;
    private String language;

    private String chapter;

    private String url;
    private String thumbnail;

    private String source;
    private String filePath;
    private String extra;
    private String tag;
    
    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }
    
    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getCategory() {
        return category;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public final String getPublisher() {
        return publisher;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final String getCover() {
        return cover;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setReader(String reader) {
        this.reader = reader;
    }

    public final String getReader() {
        return reader;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getLanguage() {
        return language;
    }


    public final void setLastListened(String lastListened) {
        this.lastListened = lastListened;
    }

    public final String getLastListened() {
        return lastListened;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the held Label itself, not a copy.
     */
    public final Label getLabel() {
        return label;
    }

    public final void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public final String getId() {
        return id;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final String getChapter() {
        return chapter;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }
    
    // Newer modification time sorts first
    @Override
    public int compareTo(Object another) {
        // The long difference is mapped to -1, 1 or 0 rather than cast to int, because the cast
        // could cut off high bits and flip the sign. With this book at 200 and the other at 100,
        // diff is 100 and the result is -1, so this book sorts first. Passing an object that is
        // not a Book throws ClassCastException.
        long diff = this.modifiedTime - ((Book) another).modifiedTime;
        return (diff > 0 ? -1 : (diff < 0 ? 1 : 0));
    }
    
    
}
