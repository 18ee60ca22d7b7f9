/*
 * Plain bean filled through its setters with no checks, so name and image may be null;
 * ChannelAdapter.bindRow shows no image for a null or empty image.
 */
package com.app.data.model;

/**
 * One category of a category list; image is a file name in the server's image folder.
 */
public class Category {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
