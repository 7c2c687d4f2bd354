// Stand-in for the PictureSelector library (com.luck.picture.lib.config): the kind of media to
// choose. Only what the app calls (images).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
