/*
 * Preview fragment subclass that only adds a factory method and reports its simple class name as
 * its fragment tag.
 */
package com.talvoria.utils.pictureutils.widget;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

/** The picture preview, with the app's preview layout (PictureSelectorEngineImp gives it). */
public class CustomPreviewFragment extends PictureSelectorPreviewFragment {

    public static CustomPreviewFragment newInstance() {
        return new CustomPreviewFragment();
    }

    @Override
    public String getFragmentTag() {
        return CustomPreviewFragment.class.getSimpleName();
    }
}
