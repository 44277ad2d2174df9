// Stand-in for the maker's base SDK (com.gzh.base): a key-behaviour price from the server config.
package com.gzh.base.mode;

public class YPriceBean {
    private String name;
    private double price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
