// Stand-in for the Umeng share SDK (social share and sign-in, not served by any registry): an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    private File file;
    private Bitmap bitmap;

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, int drawableId) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
    }

    @Override
    public String describe() {
        if (file != null) {
            return file.exists() ? "file " + file.getPath() + describeThumb() : null;
        }
        return bitmap == null ? null : "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + describeThumb();
    }
}
