// Stand-in for NetEase Yidun quick login's sign-in page settings (not served): it keeps what the app sets.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ActivityResultCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the loading view can be read back here; the other settings are kept but no getter returns
 * them, unlike the SDK's config.
 */
public class UnifyUiConfig {
    private final Map<String, Object> settings;

    private UnifyUiConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public View getLoadingView() {
        return (View) settings.get("LoadingView");
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder set(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        /** No sign-in page opens here, so the view is not kept. */
        public Builder addCustomView(View view, String viewId, int position, Object listener) {
            return this;
        }

        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks value) {
            return set("ActivityLifecycleCallbacks", value);
        }

        public Builder setActivityResultCallbacks(ActivityResultCallbacks value) {
            return set("ActivityResultCallbacks", value);
        }

        public Builder setBackgroundImage(String value) {
            return set("BackgroundImage", value);
        }

        public Builder setCheckBoxGravity(int value) {
            return set("CheckBoxGravity", value);
        }

        public Builder setCheckedImageName(String value) {
            return set("CheckedImageName", value);
        }

        public Builder setClickEventListener(ClickEventListener value) {
            return set("ClickEventListener", value);
        }

        public Builder setDialogMode(boolean value) {
            return set("DialogMode", value);
        }

        public Builder setHideNavigation(boolean value) {
            return set("HideNavigation", value);
        }

        public Builder setLandscape(boolean value) {
            return set("Landscape", value);
        }

        public Builder setLoadingView(View value) {
            return set("LoadingView", value);
        }

        public Builder setLoginBtnBackgroundDrawable(Drawable value) {
            return set("LoginBtnBackgroundDrawable", value);
        }

        public Builder setLoginBtnHeight(int value) {
            return set("LoginBtnHeight", value);
        }

        public Builder setLoginBtnText(String value) {
            return set("LoginBtnText", value);
        }

        public Builder setLoginBtnTextColor(int value) {
            return set("LoginBtnTextColor", value);
        }

        public Builder setLoginBtnTextSize(int value) {
            return set("LoginBtnTextSize", value);
        }

        public Builder setLoginBtnTopYOffset(int value) {
            return set("LoginBtnTopYOffset", value);
        }

        public Builder setLoginBtnWidth(int value) {
            return set("LoginBtnWidth", value);
        }

        public Builder setLoginBtnXOffset(int value) {
            return set("LoginBtnXOffset", value);
        }

        public Builder setMaskNumberBottomYOffset(int value) {
            return set("MaskNumberBottomYOffset", value);
        }

        public Builder setMaskNumberColor(int value) {
            return set("MaskNumberColor", value);
        }

        public Builder setMaskNumberSize(int value) {
            return set("MaskNumberSize", value);
        }

        public Builder setMaskNumberTopYOffset(int value) {
            return set("MaskNumberTopYOffset", value);
        }

        public Builder setMaskNumberTypeface(Typeface value) {
            return set("MaskNumberTypeface", value);
        }

        public Builder setMaskNumberXOffset(int value) {
            return set("MaskNumberXOffset", value);
        }

        public Builder setPrivacyCheckBoxHeight(int value) {
            return set("PrivacyCheckBoxHeight", value);
        }

        public Builder setPrivacyCheckBoxWidth(int value) {
            return set("PrivacyCheckBoxWidth", value);
        }

        public Builder setPrivacyMarginLeft(int value) {
            return set("PrivacyMarginLeft", value);
        }

        public Builder setPrivacyMarginRight(int value) {
            return set("PrivacyMarginRight", value);
        }

        public Builder setPrivacyProtocolColor(int value) {
            return set("PrivacyProtocolColor", value);
        }

        public Builder setPrivacySize(int value) {
            return set("PrivacySize", value);
        }

        public Builder setPrivacyState(boolean value) {
            return set("PrivacyState", value);
        }

        public Builder setPrivacyTextColor(int value) {
            return set("PrivacyTextColor", value);
        }

        public Builder setPrivacyTextEnd(String value) {
            return set("PrivacyTextEnd", value);
        }

        public Builder setPrivacyTextGravityCenter(boolean value) {
            return set("PrivacyTextGravityCenter", value);
        }

        public Builder setPrivacyTextMarginLeft(int value) {
            return set("PrivacyTextMarginLeft", value);
        }

        public Builder setPrivacyTextStart(String value) {
            return set("PrivacyTextStart", value);
        }

        public Builder setPrivacyTopYOffset(int value) {
            return set("PrivacyTopYOffset", value);
        }

        public Builder setProtocol2Link(String value) {
            return set("Protocol2Link", value);
        }

        public Builder setProtocol2Text(String value) {
            return set("Protocol2Text", value);
        }

        public Builder setProtocolLink(String value) {
            return set("ProtocolLink", value);
        }

        public Builder setProtocolPageNavBackIcon(String value) {
            return set("ProtocolPageNavBackIcon", value);
        }

        public Builder setProtocolPageNavColor(int value) {
            return set("ProtocolPageNavColor", value);
        }

        public Builder setProtocolPageNavTitle(String value) {
            return set("ProtocolPageNavTitle", value);
        }

        public Builder setProtocolText(String value) {
            return set("ProtocolText", value);
        }

        public Builder setSloganBottomYOffset(int value) {
            return set("SloganBottomYOffset", value);
        }

        public Builder setSloganColor(int value) {
            return set("SloganColor", value);
        }

        public Builder setSloganSize(int value) {
            return set("SloganSize", value);
        }

        public Builder setSloganTopYOffset(int value) {
            return set("SloganTopYOffset", value);
        }

        public Builder setSloganXOffset(int value) {
            return set("SloganXOffset", value);
        }

        public Builder setStatusBarDarkColor(boolean value) {
            return set("StatusBarDarkColor", value);
        }

        public Builder setUnCheckedImageName(String value) {
            return set("UnCheckedImageName", value);
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(new HashMap<>(settings));
        }
    }
}
