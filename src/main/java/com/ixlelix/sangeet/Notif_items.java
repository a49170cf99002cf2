/*
 * Holds one drawer row: the icon's drawable resource id and its title text.
 */
package com.ixlelix.sangeet;

/**
 * One drawer row: its icon (a drawable id) and its title.
 */
public class Notif_items {
    /**
     * Passed to setImageResource, so it must be a drawable id; it is 0 until set.
     */
    int img;
    String item_name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
