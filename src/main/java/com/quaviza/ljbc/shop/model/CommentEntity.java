/*
 * Mutable holder for one comment: author name, time text, body, a photo string and three separate
 * image url fields.
 */
package com.quaviza.ljbc.shop.model;

public class CommentEntity {

    private String name;
    /**
     * Time is plain text with no parsing or format check.
     */
    private String time;
    private String content;
    private String photo;
    /**
     * Image urls sit in three fixed fields rather than a list, so there is no slot for a fourth,
     * and any not set stay null.
     */
    private String url1;
    private String url2;
    private String url3;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }
}
