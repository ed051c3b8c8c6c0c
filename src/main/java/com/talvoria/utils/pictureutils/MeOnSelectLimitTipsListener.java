/*
 * Shows the app's own toast for three limits: the maximum count, the maximum file size and an
 * unsupported format. It returns true for those three and false for every other limitType.
 */
package com.talvoria.utils.pictureutils;

import android.content.Context;

import com.luck.picture.lib.config.SelectLimitType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.utils.ToastUtils;

/** The app's words for the selector's limits; other limits keep the selector's own. */
public class MeOnSelectLimitTipsListener implements OnSelectLimitTipsListener {

    @Override
    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
        if (limitType == SelectLimitType.SELECT_MAX_SELECT_LIMIT) {
            // The number in the message comes from config.maxSelectNum, so it follows whatever
            // limit the selector was configured with.
            ToastUtils.showToast(context, "最多只能选择" + config.maxSelectNum + "张图片");
            return true;
        }
        if (limitType == SelectLimitType.SELECT_MAX_FILE_SIZE_LIMIT) {
            ToastUtils.showToast(context, "文件大小超出限制");
            return true;
        }
        if (limitType == SelectLimitType.SELECT_NOT_SUPPORT_SELECT_LIMIT) {
            ToastUtils.showToast(context, "暂不支持该文件格式");
            return true;
        }
        return false;
    }
}
