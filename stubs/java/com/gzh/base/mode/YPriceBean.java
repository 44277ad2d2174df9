// Stand-in for the maker's base SDK (com.gzh.base): a key-behaviour price from the server config.
package com.gzh.base.mode;

public class YPriceBean {
    private String name;
    private double price;
}
