// Stand-in for the maker's base SDK (com.gzh.base): receives the device's advertising ID.
package com.gzh.base.ext;

public interface OaidListener {
    void onOaidResult(String oaid);
}
