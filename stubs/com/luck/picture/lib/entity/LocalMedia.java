// Stand-in for the PictureSelector library (com.luck.picture.lib.entity): one chosen picture, with
// the cropped and the compressed copies when those were asked for. Only what the app calls.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;
    private final String compressPath;

    public LocalMedia(String path, String cutPath, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    /** The chosen picture as the picker gave it (a content:// or file:// uri). */
    public String getPath() {
        return path;
    }

    public boolean isCut() {
        // Derived from a set crop path; the library keeps isCut as a field.
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
