/*
 * Serializable wrapper so a list of PhotoData can travel as one intent extra.
 */
package com.veltarex.photo;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbumData implements Serializable {
    public List<PhotoData> datas;

    public PhotoAlbumData(List<PhotoData> datas) {
        this.datas = datas;
    }
}
