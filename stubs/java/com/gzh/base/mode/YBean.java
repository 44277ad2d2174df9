// Stand-in for the maker's base SDK (com.gzh.base): one ad position from the server config.
package com.gzh.base.mode;

public class YBean {
    private String positionId;
    private String type;
}
