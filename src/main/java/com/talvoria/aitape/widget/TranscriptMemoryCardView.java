/*
 * Panel that pages through flashcards in a ViewPager2, with previous and next buttons and a page
 * counter kept in step with the current page. setData copies the cards into a list that this view
 * shares with MemoryCardAdapter, returns to the first page and refreshes the navigation. Each
 * page's CardVH flips its card with a two-stage rotation on a single tap, and its explain button
 * opens an AIExplanationDialog for that card. The buttons and counter read currentIndex, which
 * only the page-change callback and setData change.
 */
package com.talvoria.aitape.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talvoria.R;
import com.talvoria.aitape.bean.MemoryCardInfoBean;
import com.talvoria.utils.QTPointUtil;

import java.util.ArrayList;
import java.util.List;

public class TranscriptMemoryCardView extends TranscriptChildView {
    private ViewPager2 vpCards;
    private ImageView ivPrev;
    private ImageView ivNext;
    private TextView tvPage;
    private MemoryCardAdapter adapter;

    /**
     * The same list instance is handed to MemoryCardAdapter, so it is edited in place and never
     * reassigned, and the adapter must be notified after each change.
     */
    private final List<MemoryCardInfoBean.Flashcard> cards = new ArrayList<>();
    /**
     * Zero-based index of the page shown; it stays 0 when there are no cards.
     */
    private int currentIndex = 0;

    private Context mContext;

    public TranscriptMemoryCardView(Context context) {
        this(context, null);
    }

    public TranscriptMemoryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_transcript_memory_card, this);
        initView();
        initAdapter();
        initListener();
        // Called once after setup so an empty panel starts with the counter at zero and both
        // buttons disabled.
        updateNavUI();
    }

    private void initView() {
        vpCards = findViewById(R.id.vp_cards);
        ivPrev = findViewById(R.id.iv_prev);
        ivNext = findViewById(R.id.iv_next);
        tvPage = findViewById(R.id.tv_page);
    }

    private void initAdapter() {
        // The method reference sends each card's explain tap back to showExplanationDialog on this
        // view.
        adapter = new MemoryCardAdapter(cards, this::showExplanationDialog);
        vpCards.setAdapter(adapter);

        // 翻页回调：同步当前页码
        vpCards.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls alike, so the buttons and counter
                // follow either.
                currentIndex = position;
                updateNavUI();
            }
        });
    }

    private void initListener() {
        //上一页
        ivPrev.setOnClickListener(v -> {
            // Stops at the first page; updateNavUI also disables this button there.
            if (currentIndex > 0) {
                vpCards.setCurrentItem(currentIndex - 1, true);
            }
        });

        //下一页
        ivNext.setOnClickListener(v -> {
            // With no cards, cards.size() - 1 is -1, so the condition fails and nothing moves.
            if (currentIndex < cards.size() - 1) {
                vpCards.setCurrentItem(currentIndex + 1, true);
            }
        });
    }

    public void setData(MemoryCardInfoBean.Flashcards flashcards) {
        cards.clear();
        if (flashcards != null && flashcards.flashcards != null) {
            cards.addAll(flashcards.flashcards);
        }
        currentIndex = 0;
        // Needed because the shared list was edited directly, without the adapter knowing.
        adapter.notifyDataSetChanged();
        // Jumps to page 0 without animation; when the pager was on another page, onPageSelected
        // then also sets currentIndex to 0.
        vpCards.setCurrentItem(0, false);
        updateNavUI();
    }

    private void updateNavUI() {
        if (cards.isEmpty()) {
            tvPage.setText("0 /0");
            setNavEnabled(ivPrev, false);
            setNavEnabled(ivNext, false);
            return;
        }
        // The counter shows the 1-based page padded to two digits: index 0 of 5 cards gives "01
        // /5", and index 11 of 12 gives "12 /12".
        tvPage.setText(String.format("%02d /%d", currentIndex + 1, cards.size()));
        setNavEnabled(ivPrev, currentIndex > 0);
        setNavEnabled(ivNext, currentIndex < cards.size() - 1);
    }

    /**
     * Disabling also swaps the background drawable, so the state shows as well as blocking clicks.
     */
    private void setNavEnabled(ImageView iv, boolean enabled) {
        iv.setEnabled(enabled);
        iv.setBackgroundResource(enabled
                ? R.drawable.bg_memory_card_nav_circle
                : R.drawable.bg_memory_card_nav_circle_disabled);
    }

    /**
     * Builds a new dialog on each tap, fills it with the tapped card, shows it and then calls
     * QTPointUtil's explanation-click method.
     */
    private void showExplanationDialog(MemoryCardInfoBean.Flashcard card) {
        AIExplanationDialog dialog = new AIExplanationDialog(mContext);
        dialog.setFlashCardInfo(card);
        dialog.show();
        QTPointUtil.getInstance().blecardDetailMemoryExplanClick();
    }

    @Override
    public void setStatus(int transState) {

    }

    // ===== Adapter =====

    static class MemoryCardAdapter extends RecyclerView.Adapter<CardVH> {
        /**
         * Not a copy: this is the view's cards list, so getItemCount and onBindViewHolder see what
         * setData changed.
         */
        private final List<MemoryCardInfoBean.Flashcard> data;
        private final OnExplainClickListener onExplainClick;

        MemoryCardAdapter(List<MemoryCardInfoBean.Flashcard> data, OnExplainClickListener onExplainClick) {
            this.data = data;
            this.onExplainClick = onExplainClick;
        }

        @Override
        public CardVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_memory_card, parent, false);
            return new CardVH(view);
        }

        @Override
        public void onBindViewHolder(CardVH holder, int position) {
            // The holder attaches the listener to this card's explain button.
            holder.bind(data.get(position), onExplainClick);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    interface OnExplainClickListener {
        void onClick(MemoryCardInfoBean.Flashcard card);
    }

    // ===== ViewHolder（处理翻转动画） =====

    static class CardVH extends RecyclerView.ViewHolder {
        private final FrameLayout flCard;
        private final ScrollView svFront;
        private final ScrollView svBack;
        private final RelativeLayout rlBack;
        private final TextView tvFront;
        private final TextView tvBack;
        private final LinearLayout llExplain;

        /**
         * Which face is showing; toggled at the midpoint of each flip.
         */
        private boolean showingBack = false;
        /**
         * True from the start of a flip until its second half ends; taps in between are ignored.
         */
        private boolean flipAnimating = false;

        private final GestureDetector gestureDetector;

        /**
         * Duration of each half, so a full flip takes 360 ms.
         */
        private static final long FLIP_HALF_DURATION_MS = 180L;

        CardVH(View itemView) {
            super(itemView);
            flCard = itemView.findViewById(R.id.item_fl_card);
            svFront = itemView.findViewById(R.id.item_sv_front);
            svBack = itemView.findViewById(R.id.item_sv_back);
            rlBack = itemView.findViewById(R.id.item_rl_back);
            tvFront = itemView.findViewById(R.id.item_tv_front);
            tvBack = itemView.findViewById(R.id.item_tv_back);
            llExplain = itemView.findViewById(R.id.item_ll_explain);

            // Only a single tap flips the card; the touch listener returns false, so drags and
            // scrolls still pass through.
            gestureDetector = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    flip(); // 单击翻转
                    return true;
                }
            });
        }

        void bind(MemoryCardInfoBean.Flashcard card, OnExplainClickListener onExplainClick) {
            // 重置状态
            showingBack = false;
            flipAnimating = false;
            flCard.setRotationY(0f);
            svFront.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.GONE);
            // A null front or back text is shown as empty.
            tvFront.setText(card.front != null ? card.front : "");
            tvBack.setText(card.back != null ? card.back : "");

            // 把触摸事件交给 GestureDetector 识别单击
            View.OnTouchListener onTouch = (v, event) -> {
                gestureDetector.onTouchEvent(event);
                return false; // false → 不消耗事件，子 view 的 OnClickListener 可以正常触发
            };

            // The same listener goes on both scroll views and the back container so a tap on
            // either face reaches the detector.
            svFront.setOnTouchListener(onTouch);
            svBack.setOnTouchListener(onTouch);
            rlBack.setOnTouchListener(onTouch);

            // The lambda captures the card bound now, and each bind replaces it, so it follows the
            // current card.
            llExplain.setOnClickListener(v -> onExplainClick.onClick(card));
        }

        private void flip() {
            if (flipAnimating) {
                return;
            }
            // Set before the animators start so a second tap during the flip returns early.
            flipAnimating = true;

            QTPointUtil.getInstance().blecardDetailMemoryFlipClick();

            // 设置透视距离
            float density = flCard.getResources().getDisplayMetrics().density;
            // A larger camera distance reduces the perspective stretch during rotation; at density
            // 3 this is 24000.
            flCard.setCameraDistance(8000 * density);

            // 第一半翻转：0° → 90°
            ObjectAnimator firstHalf = ObjectAnimator.ofFloat(flCard, "rotationY", 0f, 90f);
            firstHalf.setDuration(FLIP_HALF_DURATION_MS);
            firstHalf.setInterpolator(new AccelerateInterpolator());
            firstHalf.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 切换正反
                    showingBack = !showingBack;
                    svFront.setVisibility(showingBack ? View.GONE : View.VISIBLE);
                    rlBack.setVisibility(showingBack ? View.VISIBLE : View.GONE);

                    // 第二半翻转：-90° → 0°
                    ObjectAnimator secondHalf = ObjectAnimator.ofFloat(flCard, "rotationY", -90f, 0f);
                    secondHalf.setDuration(FLIP_HALF_DURATION_MS);
                    secondHalf.setInterpolator(new DecelerateInterpolator());
                    secondHalf.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only from here can another tap start a flip.
                            flipAnimating = false;
                        }
                    });
                    secondHalf.start();
                }
            });
            firstHalf.start();
        }
    }
}
