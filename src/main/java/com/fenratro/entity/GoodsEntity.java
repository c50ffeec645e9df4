/*
 * Plain holder of one goods item: id, name, price and img_url, all Strings with a getter and
 * setter each and no logic. price is text, so callers must parse it before any arithmetic, and
 * img_url is stored without any check.
 */
package com.fenratro.entity;

/**
 * The goods of the current activity.
 */
public class GoodsEntity {
    private String id;
    private String name;
    private String price;
    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
