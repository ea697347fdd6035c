/*
 * Gson model of file center entries; each Data item holds a publish time and a Content with name,
 * title and bzdw.
 */
package com.veltarex.service.dr._commonfunction;

import java.io.Serializable;

public class FileCenterBeanList implements Serializable {

    public static class Data implements Serializable {
        public Content content;
        public String publishtime;
    }

    public static class Content implements Serializable {
        public String name;
        public String title;
        public String bzdw;
    }
}
