/*
 * Plain bean with no checks: every String field stays null until it is set. List rows show only
 * name and image, through ChannelAdapter.bindRow, which skips a null or empty image.
 */
package com.app.data.model;

/**
 * One channel of a list: link is the address a player opens, image a file name in the server's
 * image folder.
 */
public class ChannelItem {
    private int id;
    private String image;
    /**
     * Handed on as it stands; nothing here checks or encodes it.
     */
    private String link;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
