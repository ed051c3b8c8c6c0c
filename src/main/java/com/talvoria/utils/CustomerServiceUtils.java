/*
 * Starts a customer-service chat from a fragment by handing off to the BaseActivity that hosts it.
 * No chat state is kept here.
 */
package com.talvoria.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.talvoria.activity.BaseActivity;

/** Opens the customer-service chat from a page that is a fragment. */
public class CustomerServiceUtils {

    /**
     * Sends a signed-out user to login; otherwise asks which agent serves the general team and
     * opens the chat with it, as BaseActivity.toZiXun does for a screen.
     */
    public static void openConversation(Context context, Fragment fragment, String userId) {
        if (TextUtils.isEmpty(userId)) {
            OneLoginUtils.getInstance().toLogin(false, false);
            return;
        }
        // A detached fragment gives null here, and an activity of another type fails the check; in
        // both cases nothing opens.
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).toZiXun(BaseActivity.CUSTOMER_SERVICE_TEAM_MINE);
        }
    }
}
