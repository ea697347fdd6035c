/*
 * Reply bean for the share URL request; ResultBean and ItemBean are Serializable so H5Path can
 * cache result as one object.
 */
package com.veltarex.service.dr._data;

import com.veltarex.AppConfig;
import com.veltarex.service.util.BaseBean;

import java.io.Serializable;

public class ShareUrlBean extends BaseBean {

    public ResultBean result;

    public static class ResultBean implements Serializable{

        public ItemBean invite, help, help_score, app_download;

        /**
         * Gson uses this constructor, as when H5Path parses the raw file, so any item absent from
         * the JSON keeps this default built from AppConfig.getShareBaseUrl.
         */
        public ResultBean(){
            String baseUrl = AppConfig.getShareBaseUrl();

            invite = new ItemBean("快来使用", baseUrl, "同事们快来下载啊！");
            help = new ItemBean(null, baseUrl + "?c=Help&a=Index", null);
            help_score = new ItemBean(null, baseUrl + "?c=Help&a=Score", null);
            app_download = new ItemBean(null, baseUrl + "?c=Share&a=Download", null);
        }
    }

    public static class ItemBean implements Serializable{
        public String title, url, content;

        public ItemBean() {
        }

        public ItemBean(String title, String url, String content) {
            this.title = title;
            this.url = url;
            this.content = content;
        }
    }

}
