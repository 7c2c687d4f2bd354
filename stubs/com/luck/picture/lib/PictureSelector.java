// Stand-in for the PictureSelector library (com.luck.picture.lib): opens the system picture picker
// (ACTION_GET_CONTENT, image/*) for the caller's request code; obtainMultipleResult turns the picker's
// answer into LocalMedia, cropped and compressed into the cache folder as the selection asked.
// Only what the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The pictures chosen in the picker whose result is data, as the last forResult asked for them. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // Unlike the library, which reads back the LocalMedia list its own picker put into the
        // result, this stub builds one from the intent's uris through the last selection model.
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionModel selection = PictureSelectionModel.last;
        for (Uri uri : uris) {
            result.add(selection != null ? selection.process(uri) : new LocalMedia(uri.toString(), null, null));
        }
        return result;
    }
}
