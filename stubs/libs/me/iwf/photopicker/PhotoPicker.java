// Stand-in for PhotoPicker (me.iwf.photopicker): builds the intent of PhotoPickerActivity, which
// hands the picked paths back under KEY_SELECTED_PHOTOS with REQUEST_CODE.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    /** ArrayList<String> of file paths, in the picker's result and as its preselection. */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent mIntent = new Intent();

        public Builder setPhotoCount(int photoCount) {
            mIntent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /** The picker offers no camera tile, so only false is honoured. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** Ticking a photo is all the picker does; previews are PhotoPreview's. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            mIntent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        /** Paths shown ticked when the picker opens. */
        public Builder setSelected(ArrayList<String> selected) {
            mIntent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        public void start(Activity activity) {
            mIntent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(mIntent, REQUEST_CODE);
        }
    }
}
