// Stand-in for the Umeng share SDK (social share and sign-in, not served by any registry): what a share sends.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** What the platform is handed, or null when this can't be sent. */
    public abstract String describe();

    protected String describeThumb() {
        return thumb == null ? "" : ", thumb " + thumb.describe();
    }
}
