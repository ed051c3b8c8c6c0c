/*
 * Shows a two-level comment thread in an expandable list. Each group row is a top-level comment
 * with avatar, name, time, text and the count of its replies. Each child row is one reply drawn as
 * a single coloured line naming the sender and the addressee. Every tap on a comment, a reply or a
 * reply's name calls ReplyCommentListener.reply with an id, a display name and a member id. Data
 * arrives only through setData; until then the list is empty.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.NoteCommentListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ExpandListViewHuiFuAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setData is called. getChildrenCount and getGroupView call comments.size() without
     * a null check, so each item needs a non-null comments list.
     */
    private List<NoteCommentListResponse.DataBean> data;
    private LayoutInflater mInflate;
    private Context context;
    private ReplyCommentListener listener;

    public ExpandListViewHuiFuAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }


    /**
     * A null list shows no groups, which is the state right after construction.
     */
    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).comments.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstHolder holder;
        if (convertView == null) {
            holder = new FirstHolder();
            convertView = mInflate.inflate(R.layout.item_note_comment_list, parent, false);
            holder.iv_headimg = convertView.findViewById(R.id.iv_headimg);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_comment = convertView.findViewById(R.id.tv_comment);
            convertView.setTag(holder);
        } else {
            holder = (FirstHolder) convertView.getTag();
        }
        // Held in a final local so the row's click listener replies to the comment bound here,
        // even after the view is recycled.
        final NoteCommentListResponse.DataBean dataBean = data.get(groupPosition);
        holder.tv_name.setText(dataBean.nickname);
        holder.tv_time.setText(dataBean.add_time);
        holder.tv_content.setText(dataBean.info);
        // The count is turned into a String first: TextView.setText(int) would treat a bare number
        // as a resource id.
        holder.tv_comment.setText(dataBean.comments.size() + "");

        // The default header image shows while the avatar loads and stays if loading fails, e.g.
        // for a missing URL.
        Glide.with(context).load(dataBean.avatar)
                .apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header))
                .into(holder.iv_headimg);



        // Tapping a group row replies to the top-level comment, using its id, nickname and
        // member_id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reply(dataBean.id, dataBean.nickname,dataBean.member_id);
                }
            }
        });
        return convertView;
    }

    static class FirstHolder {
        ImageView iv_headimg;
        TextView tv_name, tv_time, tv_content, tv_comment;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondHolder holder;
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_note_comment_second, parent, false);
            holder.tv_from_name = convertView.findViewById(R.id.tv_from_name);
            holder.tv_to_name = convertView.findViewById(R.id.tv_to_name);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (SecondHolder) convertView.getTag();
        }

        final NoteCommentListResponse.DataBean.CommentsBean commentsBean = data.get(groupPosition).comments.get(childPosition);
        // user text is escaped so it cannot inject markup into the styled reply line
        String replyContent = "<font color=\"#FF413A\">" + TextUtils.htmlEncode(String.valueOf(commentsBean.from_user)) +
                "</font><font color=\"#999999\"> 回复 </font><font color=\"#FF413A\">" + TextUtils.htmlEncode(String.valueOf(commentsBean.to_user)) +
                "：</font><font color=\"#333333\">" + TextUtils.htmlEncode(String.valueOf(commentsBean.info)) + "</font>";


        // Html.fromHtml turns the font tags into coloured spans: both names in red, the connector
        // in grey, and the text in dark grey. String.valueOf turns any null field into "null"
        // before encoding.
        holder.tv_from_name.setText(Html.fromHtml(replyContent));
        holder.tv_time.setText(commentsBean.add_time);

        // The name span and the whole row both reply to the reply's author with from_user and
        // member_id. tv_to_name instead targets to_user with hid.
        holder.tv_from_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reply(commentsBean.id, commentsBean.from_user,commentsBean.member_id);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reply(commentsBean.id, commentsBean.from_user,commentsBean.member_id);
                }
            }
        });
        holder.tv_to_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reply(commentsBean.id, commentsBean.to_user,commentsBean.hid);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    static class SecondHolder {
        TextView tv_from_name, tv_to_name, tv_content, tv_time;
    }

    /**
     * Keeps the caller's list reference and redraws; passing null empties the list again.
     */
    public void setData(List<NoteCommentListResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setReplyListener(ReplyCommentListener listener) {
        this.listener = listener;
    }

    /**
     * The id is the comment being answered, and name and member_id identify the person addressed.
     */
    public interface ReplyCommentListener {
        void reply(int id, String name,int member_id);
    }
}
