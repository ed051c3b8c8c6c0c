/*
 * Binds each teacher item to a row showing name, avatar and a strip of coloured tags built at bind
 * time. convert sets the name and hands tag building to bindTags. It then loads the avatar with
 * the default header image as both placeholder and error image. bindTags inflates one shape text
 * view per usable tag and colours it through parseTagColor.
 */
package com.talvoria.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvoria.R;
import com.talvoria.mode.ChatMyTeacherBean;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

/**
 * 聊天页教师列表适配器。
 */
public class ChatTeacherAdapter extends BaseQuickAdapter<ChatMyTeacherBean.MyTeacherItem, BaseViewHolder> {

    /**
     * Opaque ARGB fallback used whenever a tag colour is absent or cannot be parsed.
     */
    private static final int DEFAULT_TAG_COLOR = 0xFFFFA90C;

    public ChatTeacherAdapter(List<ChatMyTeacherBean.MyTeacherItem> data) {
        super(R.layout.item_chat_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatMyTeacherBean.MyTeacherItem item) {
        holder.setText(R.id.tv_name, item.title);
        bindTags((LinearLayout) holder.getView(R.id.ll_tags), item.tags);

        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        GlideUtils.glideLoader(
                getContext(),
                item.photo,
                R.mipmap.ic_default_header,
                R.mipmap.ic_default_header,
                ivAvatar,
                0,
                0
        );
    }

    /**
     * 根据接口标签渲染教师标签列表。
     *
     * @param llTags 标签容器
     * @param tags 标签列表
     */
    private void bindTags(LinearLayout llTags, List<ChatMyTeacherBean.TagItem> tags) {
        // Clearing first is needed because holders are recycled; without it, tags from a
        // previously bound teacher would stay next to the new ones.
        llTags.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ChatMyTeacherBean.TagItem tag : tags) {
            // Null tags and tags with an empty name are skipped, so the strip may be shorter than
            // the list or empty.
            if (tag == null || TextUtils.isEmpty(tag.name)) {
                continue;
            }

            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly below.
            ShapeTextView tvTag = (ShapeTextView) inflater.inflate(R.layout.item_chat_teacher_tag, llTags, false);
            tvTag.setText(tag.name);
            tvTag.getShapeDrawableBuilder()
                    .setSolidColor(parseTagColor(tag.color))
                    .intoBackground();
            llTags.addView(tvTag);
        }
    }

    /**
     * 解析标签背景色，非法时回退到默认色。
     *
     * @param color 接口返回的颜色值
     * @return 可用颜色值
     */
    private int parseTagColor(String color) {
        // For example "#3366FF" parses normally, while null, "" or "blue-ish" fall through to the
        // default colour.
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // 后台可能返回非法色值，这里统一回退到默认色。
            }
        }
        return DEFAULT_TAG_COLOR;
    }
}
