// Stand-in for PhotoPicker (me.iwf.photopicker): builds the intent of PhotoPreviewActivity, which
// hands the photos that were not deleted back like the picker does (PhotoPicker.REQUEST_CODE,
// PhotoPicker.KEY_SELECTED_PHOTOS).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent mIntent = new Intent();

        public Builder setPhotos(ArrayList<String> photoPaths) {
            mIntent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photoPaths);
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            mIntent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public void start(Activity activity) {
            mIntent.setClass(activity, PhotoPreviewActivity.class);
            activity.startActivityForResult(mIntent, PhotoPicker.REQUEST_CODE);
        }
    }
}
