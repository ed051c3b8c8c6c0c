/*
 * Binds photo-solve records. Each row shows one media form chosen by type, the add time, and a
 * colored status pill. Type 0 shows at most the first three photos in a nested grid whose taps
 * open a preview. Type 2 shows a file card that opens an online preview in WebViewActivity, and
 * any other type shows the plain text content. The status text and colors come from resolveStatus,
 * which reads status while aipg is 0 and aipg otherwise.
 */
package com.talvoria.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.study.mode.TakePhotoSolveRecordResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class TakePhotoSolveRecordAdapter extends BaseQuickAdapter<TakePhotoSolveRecordResponse, BaseViewHolder> {

    /**
     * Values of item.type. Any value other than these two falls into the plain-text branch.
     */
    private static final int TYPE_PHOTOS = 0;
    private static final int TYPE_FILE = 2;

    public TakePhotoSolveRecordAdapter(List<TakePhotoSolveRecordResponse> data) {
        super(R.layout.item_take_photo_solve_record, data);
        // Registering tv_view here routes taps on it to the child-click listener set on this
        // adapter, together with the row position.
        addChildClickViewIds(R.id.tv_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, TakePhotoSolveRecordResponse item) {
        bindMedia(holder, item);
        holder.setText(R.id.tv_time, Util.isEmptyString(item.add_time));
        applyStatus(holder, item);
    }

    private void bindMedia(BaseViewHolder holder, TakePhotoSolveRecordResponse item) {
        TextView tvContent = holder.getView(R.id.tv_content);
        CardView cdFile = holder.getView(R.id.cd_file);
        RecyclerView recyclerView = holder.getView(R.id.rv_photos);
        // Every branch sets the visibility of all three views, so a recycled holder never keeps
        // the previous row's layout.
        if (item.type == TYPE_PHOTOS) {
            tvContent.setVisibility(View.GONE);
            cdFile.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            bindPhotos(recyclerView, item.photos);
        } else {
            recyclerView.setVisibility(View.GONE);
            if (item.type == TYPE_FILE) {
                tvContent.setVisibility(View.GONE);
                cdFile.setVisibility(View.VISIBLE);
                bindFile(holder, item);
            } else {
                cdFile.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(Util.isEmptyString(item.content));
            }
        }
    }

    private void bindFile(BaseViewHolder holder, TakePhotoSolveRecordResponse item) {
        ImageView ivFileType = holder.getView(R.id.iv_file_type);
        CardView cdFile = holder.getView(R.id.cd_file);

        holder.setText(R.id.tv_file_name, Util.isEmptyString(item.file_name));
        ivFileType.setImageResource(resolveFileIcon(item.file_name));

        // The listener is set again on each bind and captures this row's item. An empty
        // file_content makes the tap do nothing.
        cdFile.setOnClickListener(v -> {
            if (TextUtils.isEmpty(item.file_content)) {
                return;
            }
            Context context = getContext();
            context.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("url", SignUtil.getPreviewOnLine(item.file_content))
                    .putExtra("title", Util.isEmptyString(item.file_name)));
        });
    }

    private int resolveFileIcon(String fileName) {
        // The match is a case-insensitive substring test anywhere in the name, so both
        // "report.PDF" and "pdf_notes.docx" get the PDF icon. A null name, an empty name or any
        // other name gets the Word icon.
        if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase().contains("pdf")) {
            return R.mipmap.ic_pdf_icon;
        }
        return R.mipmap.ic_word_label;
    }

    private void bindPhotos(RecyclerView recyclerView, List<String> photos) {
        // Caps the list at three photos and copies them into a new list that both the grid and the
        // preview use. For example, five URLs yield the first three, and null yields an empty
        // grid.
        List<String> activePhotos = photos == null ? new ArrayList<>() : new ArrayList<>(photos.subList(0, Math.min(photos.size(), 3)));
        // The nested RecyclerView is reused across binds. The first bind sets the layout manager,
        // one spacing decoration and the adapter. Later binds only swap the data, so decorations
        // do not pile up.
        PhotoAdapter photoAdapter = (PhotoAdapter) recyclerView.getAdapter();
        if (photoAdapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));
            photoAdapter = new PhotoAdapter(activePhotos);
            recyclerView.setAdapter(photoAdapter);
        } else {
            photoAdapter.setNewInstance(activePhotos);
        }
        // The listener is replaced on every bind so that it captures this row's activePhotos
        // instead of the list from whichever row used the holder before.
        photoAdapter.setOnItemClickListener((adapter, view, position) ->
                previewPhotos(activePhotos, position));
    }

    private void previewPhotos(List<String> photos, int position) {
        Context context = getContext();
        // Returns without action when there are no photos or when the context is not a
        // FragmentActivity, which the cast below requires.
        if (photos == null || photos.isEmpty() || !(context instanceof FragmentActivity)) {
            return;
        }
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        for (String photo : photos) {
            LocalMedia media = new LocalMedia();
            media.setPath(photo);
            media.setCompressPath(photo);
            localMedia.add(media);
        }
        PicturePreUtils.toPre((FragmentActivity) context, position, localMedia);
    }

    private void applyStatus(BaseViewHolder holder, TakePhotoSolveRecordResponse item) {
        StatusStyle style = resolveStatus(item);
        ShapeTextView tvStatus = holder.getView(R.id.tv_status);
        tvStatus.setText(style.text);
        tvStatus.setTextColor(style.textColor);
        // intoBackground applies the rebuilt shape so that the new solid color appears.
        tvStatus.getShapeDrawableBuilder().setSolidColor(style.bgColor).intoBackground();
    }

    private StatusStyle resolveStatus(TakePhotoSolveRecordResponse item) {
        // While aipg is 0, status drives the label: 0 or 1 means in progress, 2 means done, 3
        // means failed, and anything else gives a generic in-progress label. A non-zero aipg
        // ignores status; for example, aipg 3 with status 2 shows the AI-correction-failed style.
        if (item.aipg == 0) {
            switch (item.status) {
                case 0:
                case 1:
                    return StatusStyle.inProgress("AI拆题中");
                case 2:
                    return StatusStyle.success("AI拆题完成");
                case 3:
                    return StatusStyle.failed("AI拆题失败");
                default:
                    return StatusStyle.inProgress("AI处理中");
            }
        }
        switch (item.aipg) {
            case 1:
                return StatusStyle.inProgress("AI批改中");
            case 2:
                return StatusStyle.success("AI批改完成");
            case 3:
                return StatusStyle.failed("AI批改失败");
            default:
                return StatusStyle.inProgress("AI处理中");
        }
    }

    /**
     * Holds a label with one text color and one background color. Each factory fixes its own color
     * pair, so all labels of the same kind look alike.
     */
    private static class StatusStyle {
        final String text;
        final int textColor;
        final int bgColor;

        StatusStyle(String text, int textColor, int bgColor) {
            this.text = text;
            this.textColor = textColor;
            this.bgColor = bgColor;
        }

        static StatusStyle inProgress(String text) {
            return new StatusStyle(text, Color.parseColor("#1A8BFA"), Color.parseColor("#E6F0FF"));
        }

        static StatusStyle success(String text) {
            return new StatusStyle(text, Color.parseColor("#00B377"), Color.parseColor("#E1F8EE"));
        }

        static StatusStyle failed(String text) {
            return new StatusStyle(text, Color.parseColor("#FF4D4D"), Color.parseColor("#FFE9E9"));
        }
    }

    /**
     * Thumbnail adapter for the nested grid, with iv_zhanwei_rectangle as both the placeholder and
     * the error image.
     */
    private class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        PhotoAdapter(List<String> data) {
            super(R.layout.item_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView ivPhoto = helper.getView(R.id.iv);
            GlideUtils.glideLoader(getContext(), item, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, ivPhoto);
        }
    }
}
