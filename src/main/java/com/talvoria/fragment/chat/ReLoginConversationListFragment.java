/*
 * Extends the chat library's conversation list in two ways. When its notice bar shows the
 * kicked-offline message, a colored, clickable relogin link that starts login is appended. The
 * host can also trigger a list refresh after login.
 */
package com.talvoria.fragment.chat;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvoria.R;
import com.talvoria.utils.OneLoginUtils;

import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.model.NoticeContent;

public class ReLoginConversationListFragment extends ConversationListFragment {

    /**
     * Does nothing if the library's refresh layout does not exist yet.
     */
    public void refreshAfterLogin() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void updateNoticeContent(NoticeContent noticeContent) {
        super.updateNoticeContent(noticeContent);
        if (mNoticeContentTv == null) {
            return;
        }

        // Cleared on every update before the check, so a later, different notice does not keep the
        // link handling from an earlier kicked notice.
        mNoticeContentTv.setMovementMethod(null);
        // Only the exact kicked-notice string gets the link; any other notice, or a hidden one,
        // keeps the text the library set.
        if (noticeContent == null
                || !noticeContent.isShowNotice()
                || !TextUtils.equals(noticeContent.getContent(), getString(R.string.rc_conversation_list_notice_kicked))) {
            return;
        }

        final String reloginText = getString(R.string.rongcloud_relogin);
        final int actionColor = ContextCompat.getColor(requireContext(), R.color.rongcloud_relogin);
        SpannableStringBuilder builder = new SpannableStringBuilder(noticeContent.getContent())
                .append("  ")
                .append(reloginText);
        // The span covers just the appended link text. For example, a 10-character notice and a
        // 4-character link give length 16 and a span from 12 to 16.
        int start = builder.length() - reloginText.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OneLoginUtils.getInstance().toLogin(false, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the relogin color without the default underline.
                ds.setColor(actionColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNoticeContentTv.setText(builder);
        // The transparent highlight avoids a tinted box on press. LinkMovementMethod is what
        // delivers taps to the ClickableSpan.
        mNoticeContentTv.setHighlightColor(Color.TRANSPARENT);
        mNoticeContentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
