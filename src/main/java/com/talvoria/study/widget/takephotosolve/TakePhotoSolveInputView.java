/*
 * Builds a tabbed input panel from an inflated layout. A tab click calls selectMode, which stores
 * the mode; renderSelectedMode then restyles the three tabs, shows one indicator and switches the
 * ViewAnimator to the child whose index equals the mode's apiType. configure records the variant,
 * restyles tabs and heights, and drops document mode for the answer variant without notifying.
 * Photos come from an outside adapter whose data observer re-runs updatePhotoArrangement when the
 * item count changes. Upload and delete clicks are only forwarded to the Listener, typed text is
 * counted on each edit, and getInputText reads it back trimmed.
 */
package com.talvoria.study.widget.takephotosolve;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

/**
 * Reusable question/answer input view with image, text and document modes.
 */
public class TakePhotoSolveInputView extends LinearLayout {

    /**
     * Callbacks for the host. Every call is skipped while no listener is set, and onModeChanged
     * fires only when a tab selection actually changes the mode.
     */
    public interface Listener {
        void onModeChanged(InputMode mode);

        void onUploadPhoto();

        void onUploadDocument();

        void onDeleteDocument();
    }

    private final LinearLayout tabLabels;
    private final LinearLayout tabIndicators;
    private final TextView imageTab;
    private final TextView textTab;
    private final TextView documentTab;
    private final View imageIndicator;
    private final View textIndicator;
    private final View documentIndicator;
    private final FrameLayout documentIndicatorSlot;
    private final ViewAnimator contentAnimator;
    private final LinearLayout photoContent;
    private final RecyclerView photoList;
    private final View uploadPhotoButton;
    private final EditText editText;
    private final TextView textCount;
    private final LinearLayout documentFile;
    private final ImageView documentIcon;
    private final TextView documentName;

    /**
     * Starts as QUESTION, which the constructor's configure call applies. selectMode reads it to
     * refuse DOCUMENT for other variants.
     */
    private Variant variant = Variant.QUESTION;
    /**
     * Current tab. Its apiType doubles as the ViewAnimator child index, so the layout's content
     * children must stay in image, text, document order.
     */
    private InputMode selectedMode = InputMode.IMAGE;
    private Listener listener;
    private RecyclerView.Adapter<?> photoAdapter;

    /**
     * Only count-changing events are handled because updatePhotoArrangement depends only on
     * whether the adapter is empty. Item updates and moves keep the count and need no
     * re-arrangement.
     */
    private final RecyclerView.AdapterDataObserver photoObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updatePhotoArrangement();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updatePhotoArrangement();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updatePhotoArrangement();
        }
    };

    public TakePhotoSolveInputView(Context context) {
        this(context, null);
    }

    public TakePhotoSolveInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoSolveInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflating with this view as the attached root lets the lookups below search the inflated
        // children. A missing id leaves its final field null.
        LayoutInflater.from(context).inflate(R.layout.view_take_photo_solve_input, this, true);

        tabLabels = findViewById(R.id.input_tab_labels);
        tabIndicators = findViewById(R.id.input_tab_indicators);
        imageTab = findViewById(R.id.input_tab_image);
        textTab = findViewById(R.id.input_tab_text);
        documentTab = findViewById(R.id.input_tab_document);
        imageIndicator = findViewById(R.id.input_indicator_image);
        textIndicator = findViewById(R.id.input_indicator_text);
        documentIndicator = findViewById(R.id.input_indicator_document);
        documentIndicatorSlot = findViewById(R.id.input_document_indicator_slot);
        contentAnimator = findViewById(R.id.input_content);
        photoContent = findViewById(R.id.input_photo_content);
        photoList = findViewById(R.id.input_photo_list);
        uploadPhotoButton = findViewById(R.id.input_upload_photo);
        editText = findViewById(R.id.input_edit_text);
        textCount = findViewById(R.id.input_text_count);
        documentFile = findViewById(R.id.input_document_file);
        documentIcon = findViewById(R.id.input_document_icon);
        documentName = findViewById(R.id.input_document_name);

        // Three-column grid with 5dp gaps. Nested scrolling is off so the grid does not scroll
        // separately inside an outer scrolling container.
        photoList.setLayoutManager(new GridLayoutManager(context, 3));
        photoList.setNestedScrollingEnabled(false);
        photoList.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(5), false));

        // Listeners are bound first, then configure applies the QUESTION defaults. That first
        // render passes notify as false, so no onModeChanged is sent during construction.
        bindInternalListeners();
        configure(Variant.QUESTION);
    }

    private void bindInternalListeners() {
        imageTab.setOnClickListener(v -> selectMode(InputMode.IMAGE));
        textTab.setOnClickListener(v -> selectMode(InputMode.TEXT));
        documentTab.setOnClickListener(v -> selectMode(InputMode.DOCUMENT));
        // These three clicks only forward to the host. The document row changes only when the host
        // calls showDocument or clearDocument.
        findViewById(R.id.input_upload_photo).setOnClickListener(v -> {
            if (listener != null) listener.onUploadPhoto();
        });
        findViewById(R.id.input_upload_document).setOnClickListener(v -> {
            if (listener != null) listener.onUploadDocument();
        });
        findViewById(R.id.input_delete_document).setOnClickListener(v -> {
            if (listener != null) listener.onDeleteDocument();
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw length, including spaces, while getInputText trims. For "  ab "
                // the counter shows 5 but the text read back is "ab". The counter is written only
                // here, after each edit.
                textCount.setText(getResources().getString(R.string.take_photo_solve_text_count, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Applies the visual difference between question and answer entry points.
     *
     * Question exposes document mode; answer is image/text only.
     */
    public void configure(Variant variant) {
        this.variant = variant;
        boolean isQuestion = variant == Variant.QUESTION;
        documentTab.setVisibility(isQuestion ? VISIBLE : GONE);
        documentIndicatorSlot.setVisibility(isQuestion ? VISIBLE : GONE);
        editText.setHint(isQuestion ? R.string.take_photo_solve_question_hint
                : R.string.take_photo_solve_answer_hint);
        int height = getResources().getDimensionPixelSize(isQuestion
                ? R.dimen.take_photo_solve_question_input_min_height
                : R.dimen.take_photo_solve_answer_input_min_height);
        // The animator and every content child get the same minimum height, so each mode is at
        // least this tall.
        contentAnimator.setMinimumHeight(height);
        for (int i = 0; i < contentAnimator.getChildCount(); i++) {
            contentAnimator.getChildAt(i).setMinimumHeight(height);
        }
        applyTabVariant(isQuestion);
        // Switching to ANSWER while the document tab is selected falls back to IMAGE.
        // renderSelectedMode(false) then shows it without calling onModeChanged, so the host is
        // not told of this forced change.
        if (!isQuestion && selectedMode == InputMode.DOCUMENT) selectedMode = InputMode.IMAGE;
        renderSelectedMode(false);
    }

    private void applyTabVariant(boolean isQuestion) {
        // Question tabs use 43dp labels over a 15dp indicator strip; answer tabs use 48dp labels
        // over a 6dp strip. The params are edited in place, hence the requestLayout at the end.
        tabLabels.getLayoutParams().height = ConvertUtils.dp2px(isQuestion ? 43 : 48);
        tabIndicators.getLayoutParams().height = ConvertUtils.dp2px(isQuestion ? 15 : 6);

        // Question labels are bottom-centered in their row; answer labels are fully centered.
        int gravity = isQuestion ? Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM : Gravity.CENTER;
        int textSize = isQuestion ? 14 : 16;
        int horizontalPadding = ConvertUtils.dp2px(isQuestion ? 7 : 0);
        applyTabStyle(imageTab, gravity, textSize, horizontalPadding);
        applyTabStyle(textTab, gravity, textSize, horizontalPadding);
        applyTabStyle(documentTab, gravity, textSize, horizontalPadding);

        applyIndicatorStyle(imageIndicator, isQuestion);
        applyIndicatorStyle(textIndicator, isQuestion);
        applyIndicatorStyle(documentIndicator, isQuestion);
        requestLayout();
    }

    /**
     * Only gravity, sp text size and vertical padding change. Left and right padding are kept, top
     * padding is zeroed, and bottom padding takes the passed value.
     */
    private void applyTabStyle(TextView tab, int gravity, int textSize, int horizontalPadding) {
        tab.setGravity(gravity);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tab.setPadding(tab.getPaddingLeft(), 0, tab.getPaddingRight(), horizontalPadding);
    }

    private void applyIndicatorStyle(View indicator, boolean isQuestion) {
        // The cast requires each indicator to be a direct child of a FrameLayout, otherwise it
        // throws ClassCastException. Question indicators are 42x8dp at the top; answer indicators
        // are 64x6dp and centered.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        params.width = ConvertUtils.dp2px(isQuestion ? 42 : 64);
        params.height = ConvertUtils.dp2px(isQuestion ? 8 : 6);
        params.gravity = (isQuestion ? Gravity.TOP : Gravity.CENTER) | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(params);
        indicator.setBackgroundResource(isQuestion
                ? R.drawable.bg_take_photo_solve_tab_indicator
                : R.drawable.bg_take_photo_solve_tab_indicator_wide);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Unregisters from the previous adapter before the swap, so the old adapter no longer triggers
     * re-arrangement. Null is accepted and yields the empty arrangement.
     */
    public void setPhotoAdapter(RecyclerView.Adapter<?> adapter) {
        if (photoAdapter != null) {
            photoAdapter.unregisterAdapterDataObserver(photoObserver);
        }
        photoAdapter = adapter;
        photoList.setAdapter(adapter);
        if (photoAdapter != null) {
            photoAdapter.registerAdapterDataObserver(photoObserver);
        }
        updatePhotoArrangement();
    }

    /**
     * Centers the upload entry while there are no photos, otherwise places it
     * below the photo grid.
     */
    private void updatePhotoArrangement() {
        // A null adapter counts as empty. Example: with 0 items the upload button is centered with
        // no top margin; with 2 items the grid is pinned to the top and the button sits 16dp below
        // it.
        boolean empty = photoAdapter == null || photoAdapter.getItemCount() == 0;
        photoContent.setGravity(empty ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Inside this LinearLayout subclass, LayoutParams is LinearLayout.LayoutParams, so the
        // upload button must sit directly in a LinearLayout.
        LayoutParams params = (LayoutParams) uploadPhotoButton.getLayoutParams();
        params.topMargin = ConvertUtils.dp2px(empty ? 0 : 16);
        uploadPhotoButton.setLayoutParams(params);
    }

    public void selectMode(InputMode mode) {
        // DOCUMENT is silently ignored outside the QUESTION variant, leaving the current mode and
        // tabs untouched.
        if (mode == InputMode.DOCUMENT && variant != Variant.QUESTION) return;
        // Tapping the already selected tab still re-renders but does not notify the listener.
        boolean changed = selectedMode != mode;
        selectedMode = mode;
        renderSelectedMode(changed);
    }

    private void renderSelectedMode(boolean notify) {
        imageTab.setTextColor(getColor(selectedMode == InputMode.IMAGE
                ? R.color.mainColor : R.color.tv3));
        textTab.setTextColor(getColor(selectedMode == InputMode.TEXT
                ? R.color.mainColor : R.color.tv3));
        documentTab.setTextColor(getColor(selectedMode == InputMode.DOCUMENT
                ? R.color.mainColor : R.color.tv3));
        imageTab.getPaint().setFakeBoldText(selectedMode == InputMode.IMAGE);
        textTab.getPaint().setFakeBoldText(selectedMode == InputMode.TEXT);
        documentTab.getPaint().setFakeBoldText(selectedMode == InputMode.DOCUMENT);
        imageIndicator.setVisibility(selectedMode == InputMode.IMAGE ? VISIBLE : GONE);
        textIndicator.setVisibility(selectedMode == InputMode.TEXT ? VISIBLE : GONE);
        documentIndicator.setVisibility(selectedMode == InputMode.DOCUMENT ? VISIBLE : GONE);
        // Relies on apiType values 0, 1 and 2 matching child positions in contentAnimator.
        // Reordering the enum values or the layout children would show the wrong panel.
        contentAnimator.setDisplayedChild(selectedMode.apiType);
        if (notify && listener != null) listener.onModeChanged(selectedMode);
    }

    public InputMode getSelectedMode() {
        return selectedMode;
    }

    public String getInputText() {
        // Returns "" rather than null and strips surrounding whitespace, so whitespace-only input
        // reads as empty.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public void showDocument(String displayName) {
        // A null or empty name means no document: the file row hides and the upload button
        // returns. The PDF check ignores case: "Notes.PDF" gets the PDF icon, while "notes.docx"
        // or any other suffix gets the other label.
        boolean hasDocument = displayName != null && displayName.length() > 0;
        documentFile.setVisibility(hasDocument ? VISIBLE : GONE);
        findViewById(R.id.input_upload_document).setVisibility(hasDocument ? GONE : VISIBLE);
        documentName.setText(hasDocument ? displayName : "");
        documentIcon.setImageResource(hasDocument && displayName.toLowerCase().endsWith(".pdf")
                ? R.mipmap.ic_pdf_icon : R.mipmap.ic_word_label);
    }

    public void clearDocument() {
        // Only resets the display; it does not call onDeleteDocument.
        showDocument(null);
    }

    private int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    public enum Variant {
        QUESTION, ANSWER
    }

    public enum InputMode {
        IMAGE(0), TEXT(1), DOCUMENT(2);
        /**
         * Used as the content child index in renderSelectedMode.
         */
        public final int apiType;

        InputMode(int apiType) {
            this.apiType = apiType;
        }
    }
}
