/*
 * Serializable record of one picked photo: file path, a from code, length in bytes and a selected
 * flag, all set by the constructor.
 */
package com.veltarex.photo;

import java.io.Serializable;

public class PhotoData implements Serializable {
    public String photoFilePath;
    public int from;
    public long length;
    public boolean selected;

    public PhotoData(String photoFilePath, int from, long length, boolean selected) {
        this.photoFilePath = photoFilePath;
        this.from = from;
        this.length = length;
        this.selected = selected;
    }
}
