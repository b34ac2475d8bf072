// Stand-in for the Umeng share SDK (social share and sign-in, not served by any registry): a web link to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String describe() {
        return "title " + title + ", description " + description + ", url " + url + describeThumb();
    }
}
