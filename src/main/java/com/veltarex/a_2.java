package com.veltarex;

import com.veltarex.artemis01.App;
import com.veltarex.artemis01.R;

public class a_2 {
    /**
     * Base address of the share pages, from config.xml.
     */
    public static String c() {
        return App.b.getString(R.string.share_base_url);
    }
}
