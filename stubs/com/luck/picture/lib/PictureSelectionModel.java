// Stand-in for the PictureSelector library (com.luck.picture.lib): the selection options of
// PictureSelector.openGallery. The system picker replaces the library's own screen, so the options of
// that screen (grid, preview, camera tile, zoom, crop frame look) are accepted and have no effect;
// crop aspect, compression, format and minimum size act on the result. Only what the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectionModel {
    /** The options of the last picker opened; obtainMultipleResult applies them. */
    static PictureSelectionModel last;

    private final Activity activity;
    private final Context appContext;
    private final int mimeType;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private boolean enableCrop;
    private int aspectX;
    private int aspectY;
    private int quality = 90;
    private int minimumCompressKb;
    private String format = ".jpg";

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.mimeType = mimeType;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        format = suffix;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressKb = kb;
        return this;
    }

    // Options of the library's own picker screen: no effect on the system picker.
    public PictureSelectionModel imageSpanCount(int count) { return this; }
    public PictureSelectionModel previewImage(boolean enable) { return this; }
    public PictureSelectionModel isCamera(boolean enable) { return this; }
    public PictureSelectionModel isZoomAnim(boolean enable) { return this; }
    public PictureSelectionModel sizeMultiplier(float multiplier) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean enable) { return this; }
    public PictureSelectionModel showCropFrame(boolean enable) { return this; }
    public PictureSelectionModel showCropGrid(boolean enable) { return this; }
    public PictureSelectionModel synOrAsy(boolean sync) { return this; }
    public PictureSelectionModel rotateEnabled(boolean enable) { return this; }
    public PictureSelectionModel scaleEnabled(boolean enable) { return this; }
    public PictureSelectionModel isDragFrame(boolean enable) { return this; }

    /** Opens the system picker; its answer comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any mimeType other than 1 asks for every file type. For the library's video or audio
        // choice, this opens the picker on all files instead of that kind only.
        intent.setType(mimeType == 1 ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        last = this;
        activity.startActivityForResult(intent, requestCode);
    }

    /** The chosen picture, with a centre crop to the aspect ratio and a compressed copy as asked. */
    LocalMedia process(Uri uri) {
        // The path is the text of the content URI, not a file system path as the library's
        // LocalMedia gives, so it cannot be opened as a File.
        String path = uri.toString();
        String cutPath = null;
        String compressPath = null;
        if (!enableCrop && !compress) {
            return new LocalMedia(path, null, null);
        }
        try {
            Bitmap bitmap;
            try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return new LocalMedia(path, null, null);
            }
            long sourceBytes = sizeOf(uri);
            if (enableCrop) {
                bitmap = centreCrop(bitmap);
                // The crop is always written at quality 100. The cropCompressQuality value is used
                // only for the compressed copy, whereas the library applies it to the cropped
                // image.
                File cut = write(bitmap, "cut", 100);
                cutPath = cut.getAbsolutePath();
                sourceBytes = cut.length();
            }
            if (compress) {
                if (sourceBytes >= 0 && sourceBytes <= minimumCompressKb * 1024L) {
                    compressPath = cutPath != null ? cutPath : path;
                } else {
                    compressPath = write(bitmap, "compress", quality).getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LocalMedia(path, cutPath, compressPath);
    }

    private long sizeOf(Uri uri) {
        try (AssetFileDescriptor fd = appContext.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? -1 : fd.getLength();
        } catch (Exception e) {
            return -1;
        }
    }

    private Bitmap centreCrop(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return source;
        }
        int cw = w;
        int ch = (int) ((long) w * aspectY / aspectX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * aspectX / aspectY);
        }
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }

    private File write(Bitmap bitmap, String kind, int quality) throws Exception {
        boolean png = ".png".equalsIgnoreCase(format);
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File file = new File(dir, kind + "_" + System.nanoTime() + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }
}
