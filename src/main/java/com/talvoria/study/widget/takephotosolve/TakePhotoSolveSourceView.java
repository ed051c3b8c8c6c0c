/*
 * Renders one search source as a card showing either a three-column photo grid, a block of text or
 * a file row, chosen by the type in the SourceData passed to render. The constructor inflates the
 * layout, wires the photo adapter and the file-row click, and applies the ANSWER styling.
 * setVariant can restyle the card at any time because it only changes padding, text sizes, colors
 * and top margins. render stores the data, and both the photo preview and the file click guard
 * read it later, so neither acts before the first render.
 */
package com.talvoria.study.widget.takephotosolve;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.study.fragment.TakePhotoSolveParsingFragment;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.pictureutils.PicturePreUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拍照搜题源内容通用卡片。
 */
public class TakePhotoSolveSourceView extends FrameLayout {

    public enum Variant {
        ANSWER,
        PARSING
    }

    /**
     * Holds one source; type selects which section render shows, matched against the
     * TakePhotoSolveParsingFragment type constants.
     */
    public static final class SourceData {
        public final int type;
        public final String time;
        public final List<String> photos;
        public final String text;
        public final String fileName;
        public final String fileUrl;

        public SourceData(int type, String time, List<String> photos, String text, String fileName, String fileUrl) {
            this.type = type;
            // Null strings are stored as "", so render can set text and call toLowerCase on
            // fileName, and the click guard can test fileUrl length, without null checks.
            this.time = time == null ? "" : time;
            // A copy is kept, so later edits to the caller's list don't change what the card shows
            // or previews; a null list becomes an empty immutable list.
            this.photos = photos == null ? Collections.emptyList() : new ArrayList<>(photos);
            this.text = text == null ? "" : text;
            this.fileName = fileName == null ? "" : fileName;
            this.fileUrl = fileUrl == null ? "" : fileUrl;
        }
    }

    private final LinearLayout card;
    private final TextView label;
    private final TextView time;
    private final RecyclerView photos;
    private final TextView text;
    private final View file;
    private final ImageView fileIcon;
    private final TextView fileName;
    private final BaseQuickAdapter<String, BaseViewHolder> photoAdapter;

    /**
     * Set through setOnFileClickListener; while it is null, file taps do nothing.
     */
    private View.OnClickListener fileClickListener;

    /**
     * Last value passed to render; it stays null until then, and the file click and photo preview
     * both treat null as nothing to act on.
     */
    private SourceData sourceData;

    public TakePhotoSolveSourceView(@NonNull Context context) {
        this(context, null);
    }

    public TakePhotoSolveSourceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoSolveSourceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_take_photo_solve_source, this, true);
        this.card = findViewById(R.id.source_card);
        this.label = findViewById(R.id.source_label);
        this.time = findViewById(R.id.source_time);
        this.photos = findViewById(R.id.source_photos);
        this.text = findViewById(R.id.source_text);
        this.file = findViewById(R.id.source_file);
        this.fileIcon = findViewById(R.id.source_file_icon);
        this.fileName = findViewById(R.id.source_file_name);

        photos.setLayoutManager(new GridLayoutManager(context, 3));
        // Turned off so the grid does not take part in nested scrolling, leaving scrolling to an
        // enclosing container.
        photos.setNestedScrollingEnabled(false);
        // Uses 5dp gaps and no outer-edge spacing (the false flag); the span count of 3 must match
        // the layout manager's columns.
        photos.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ImageView iv = holder.getView(R.id.iv);
                GlideUtils.glideLoader(getContext(), item, R.mipmap.iv_zhanwei_rectangle, R.mipmap.iv_zhanwei_rectangle, iv);
            }
        };
        // The clicked grid position is used as an index into sourceData.photos, which lines up
        // because render fills the adapter from that same list.
        photoAdapter.setOnItemClickListener((adapter, view, position) -> previewPhoto(position));
        photos.setAdapter(photoAdapter);

        file.setOnClickListener(v -> {
            // A tap passes through only after render, with a listener set and a non-empty fileUrl.
            // The listener receives the file row view, not the data, so the URL has to come from
            // getSourceData.
            if (fileClickListener != null && sourceData != null && sourceData.fileUrl.length() > 0) {
                fileClickListener.onClick(v);
            }
        });
        // Default styling: a card built from XML keeps the ANSWER look until setVariant is called.
        setVariant(Variant.ANSWER);
    }

    /**
     * ANSWER uses 16dp side padding, 18dp top and 22dp bottom, an 18sp label, 15sp time, six text
     * lines and 18dp gaps. PARSING uses 14/14/16dp padding, 15sp and 13sp, three lines and 12dp
     * gaps. Every call sets all of these values, so switching back and forth needs no reset.
     */
    public void setVariant(Variant variant) {
        boolean answerVariant = variant == Variant.ANSWER;
        int padding = ConvertUtils.dp2px(answerVariant ? 16 : 14);
        card.setPadding(padding, ConvertUtils.dp2px(answerVariant ? 18 : 14), padding,
                ConvertUtils.dp2px(answerVariant ? 22 : 16));
        card.setBackgroundResource(answerVariant
                ? R.drawable.bg_take_photo_solve_card_stroke
                : R.drawable.bg_take_photo_solve_tab_container);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, answerVariant ? 18 : 15);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, answerVariant ? 15 : 13);
        text.setTextColor(getResources().getColor(answerVariant ? R.color.tv0 : R.color.tv1));
        text.setMaxLines(answerVariant ? 6 : 3);
        // Adds 4dp (ANSWER) or 2dp (PARSING) of extra spacing per line; the multiplier of 1 keeps
        // the font's own line height.
        text.setLineSpacing(ConvertUtils.dp2px(answerVariant ? 4 : 2), 1f);

        int contentTop = answerVariant ? 18 : 12;
        setTopMargin(photos, contentTop);
        setTopMargin(text, contentTop);
        setTopMargin(file, answerVariant ? 18 : 12);
    }

    /**
     * The target's layout params must be MarginLayoutParams or the cast throws ClassCastException;
     * setting the params again makes the view lay out with the new margin.
     */
    private void setTopMargin(View target, int topDp) {
        MarginLayoutParams params = (MarginLayoutParams) target.getLayoutParams();
        params.topMargin = ConvertUtils.dp2px(topDp);
        target.setLayoutParams(params);
    }

    /**
     * Expects non-null data. For a known type exactly one section is visible; a type matching none
     * of the three constants hides all of them and updates only the time. Only the matching
     * section's content is refreshed, so hidden sections can keep content from an earlier render.
     */
    public void render(SourceData sourceData) {
        this.sourceData = sourceData;
        time.setText(sourceData.time);
        photos.setVisibility(sourceData.type == TakePhotoSolveParsingFragment.TYPE_PHOTOS ? View.VISIBLE : View.GONE);
        text.setVisibility(sourceData.type == TakePhotoSolveParsingFragment.TYPE_TEXT ? View.VISIBLE : View.GONE);
        file.setVisibility(sourceData.type == TakePhotoSolveParsingFragment.TYPE_FILE ? View.VISIBLE : View.GONE);
        if (sourceData.type == TakePhotoSolveParsingFragment.TYPE_PHOTOS) {
            // The adapter gets its own copy, so its list stays separate from the SourceData list
            // that previewPhoto reads.
            photoAdapter.setNewInstance(new ArrayList<>(sourceData.photos));
        } else if (sourceData.type == TakePhotoSolveParsingFragment.TYPE_TEXT) {
            text.setText(sourceData.text);
        } else if (sourceData.type == TakePhotoSolveParsingFragment.TYPE_FILE) {
            fileName.setText(sourceData.fileName);
            // The extension check ignores case. "Notes.PDF" gets the PDF icon, while "notes.docx",
            // "notes" or an empty name get the Word icon.
            fileIcon.setImageResource(sourceData.fileName.toLowerCase().endsWith(".pdf")
                    ? R.mipmap.ic_pdf_icon : R.mipmap.ic_word_label);
        }
    }

    public void setOnFileClickListener(View.OnClickListener listener) {
        this.fileClickListener = listener;
    }

    /**
     * Returns the object last passed to render, or null if render hasn't run yet.
     */
    public SourceData getSourceData() {
        return sourceData;
    }

    /**
     * Builds one LocalMedia per photo, using the string as both path and compressed path, and
     * opens the preview at the tapped index. Does nothing when there is no data, no photos, or the
     * context is not a FragmentActivity.
     */
    private void previewPhoto(int position) {
        if (sourceData == null || sourceData.photos.isEmpty()) {
            return;
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String photo : sourceData.photos) {
            LocalMedia media = new LocalMedia();
            media.setPath(photo);
            media.setCompressPath(photo);
            medias.add(media);
        }
        if (getContext() instanceof FragmentActivity) {
            PicturePreUtils.toPre((FragmentActivity) getContext(), position, medias);
        }
    }
}
