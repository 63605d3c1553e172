/*
 * Holds a title, an image source and a link URL. All three are set once in the constructor and
 * read through getters, and Gson maps the same three keys.
 */
package com.zalvevan.wuqizhe.entry;

import com.google.gson.annotations.SerializedName;

public class IndexImgList {

    @SerializedName("title")
    public String title;

    @SerializedName("src")
    public String src;

    @SerializedName("url")
    public String url;

    public IndexImgList(String title, String src, String url){
        this.title = title;
        this.src = src;
        this.url = url;
    }

    /**
     * Returns the title field despite the getter's name.
     */
    public String getTabTitle(){
        return title;
    }

    public String getSrc(){
        return src;
    }

    public String getUrl(){
        return url;
    }
}
