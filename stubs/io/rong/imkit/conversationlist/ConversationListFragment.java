// Stand-in for RongCloud IMKit's conversation list screen (no registry serves it): a plain Fragment.
package io.rong.imkit.conversationlist;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.rong.imkit.model.NoticeContent;

public class ConversationListFragment extends Fragment {
    /** This plain screen has no views, so both stay null. */
    protected RefreshLayout mRefreshLayout;
    protected TextView mNoticeContentTv;

    protected void updateNoticeContent(NoticeContent noticeContent) {
    }
}
