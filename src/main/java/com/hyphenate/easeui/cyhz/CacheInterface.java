/*
 * Contract for a string cache keyed by string: save, read and remove.
 */
package com.hyphenate.easeui.cyhz;

public interface CacheInterface {
    void saveData(String key, String content);
    String getData(String key);
    void removeData(String key);
}
