/*
 * Formats member-pricing and agreement text in TextViews. setupVipAgreementSpan builds a clickable
 * agreement link that opens WebViewActivity. setTagText puts a fixed three-character label before
 * a price, draws that label as a gradient rounded badge through the private
 * RoundBackGroundColorSpan, and recolors a tag substring. setShowMoney renders a currency sign and
 * an amount at sizes picked from a Util.TEXT level. The methods share no state and each rebuilds
 * the view's text from scratch.
 */
package com.talvoria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.blankj.utilcode.util.SpanUtils;

public class MemberPageUtil {

    public static void setupVipAgreementSpan(Activity act, TextView tv) {
        // Returns without touching the view when either argument is null, so the click listener
        // never captures a null Activity.
        if (act == null || tv == null) {
            return;
        }
        // Only the second appended piece gets the click span, colored and not underlined; create()
        // applies both pieces to tv.
        SpanUtils.with(tv)
                .append("开通前请确认")
                .append("《会员服务协议》")
                .setClickSpan(Color.parseColor("#67490D"), false, v -> {
                    Intent intent = new Intent(act, WebViewActivity.class);
                    intent.putExtra("url", Url.VIP_DES);
                    intent.putExtra("title", "会员服务协议");
                    act.startActivity(intent);
                }).create();
    }

    public static void setTagText(Context context, String price, String tag, int textSize, TextView view) {
        // A null or empty price clears the view instead of showing the label alone.
        if (TextUtils.isEmpty(price)) {
            view.setText("");
            return;
        }
        SpannableString string = new SpannableString("会员价" + price);
        // Indexes 0 to 3 cover exactly the prefix label, which the badge span replaces with its
        // own drawing.
        string.setSpan(new RoundBackGroundColorSpan(context, Color.parseColor("#67490D"), textSize), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // indexOf searches price, so 3 is added to skip the prefix; e.g. price "12.5/月" with tag
        // "/月" gives 4 + 3 = 7, coloring indexes 7 to 9 of the combined string.
        int start = price.indexOf(tag) + 3;
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#323232"));
        string.setSpan(span, start, start + tag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(string);
    }

    private static class RoundBackGroundColorSpan extends ReplacementSpan {
        private static final String TAG = "RoundBackGroundColorSpa";

        private int textSize = 12;
        private int textColor;

        int[] colors = new int[]{Color.parseColor("#E0B26F"),Color.parseColor("#F7DFAF")};
        float[] postions = new float[]{0, 1.0f};
        private Context context;

        public RoundBackGroundColorSpan(Context context, int textColor, int textSize) {
            this.context = context;
            this.textSize = textSize;
            this.textColor = textColor;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reserves the badge width drawn by draw(): the text measured at its badge size plus
            // the badge's left offset and padding.
            Paint measurePaint = new Paint(paint);
            measurePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_9));
            measurePaint.setTypeface(Typeface.DEFAULT);
            return 25 + (int) measurePaint.measureText(text, start, end);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Saves the caller's color so it can be restored at the end, because the same Paint
            // goes on to draw the rest of the line.
            int color = paint.getColor();

            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_9));
            paint.setTypeface(Typeface.DEFAULT);
            int round_sapce = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
            Shader mShader = new LinearGradient(x+5,top+2 , x+25+(int) (paint.measureText(text, start, end))  ,bottom-2, colors, postions,
                    Shader.TileMode.CLAMP);
            paint.setShader(mShader);
            // The badge runs from x+5 to x+25+width, so it ends exactly at the 25+width that
            // getSize reserved, 2px inside top and bottom.
            RectF rectF = new RectF(x + 5, top + 2, x + 25 + (int) (paint.measureText(text, start, end)), bottom - 2);
            canvas.drawRoundRect(rectF, round_sapce, round_sapce, paint);
            paint.setColor(textColor);
            // The shader is cleared before the text is drawn; otherwise the gradient would fill
            // the glyphs instead of textColor.
            paint.setShader(null);
            // Text starts at x+15, 10px inside the badge, and ends 10px before its right edge
            // (25+width minus 15+width); the baseline is raised 7px.
            canvas.drawText(text, start, end, x + 15, y - 7, paint);

            paint.setColor(color);
        }
    }

    public static void setShowMoney(Context context, TextView tvMoney, String monney, Util.TEXT dpTextSize, int priceColor) {
        tvMoney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Fake bold is cleared only for non-BIG levels; a BIG call keeps whatever fake-bold state
        // the paint already had.
        if (dpTextSize != Util.TEXT.BIG)
            tvMoney.getPaint().setFakeBoldText(false);
        int dpTextSize_rmb = 8;
        int dpTextSize_money;
        // Amount/sign sizes: BIG 24/12, MIDDLE 16/10, any other value including null 11/8.
        if (dpTextSize == Util.TEXT.BIG) {
            dpTextSize_money = 24;
            dpTextSize_rmb = 12;
        } else if (dpTextSize == Util.TEXT.MIDDLE) {
            dpTextSize_money = 16;
            dpTextSize_rmb = 10;
        } else {
            dpTextSize_money = 11;
        }
        // The true flag makes SpanUtils read the sizes as sp; the sign and the amount share
        // priceColor.
        SpanUtils.with(tvMoney)
                .append("\u00A5").setForegroundColor(priceColor).setFontSize(dpTextSize_rmb, true)
                .append(Util.isEmptyString(monney)).setForegroundColor(priceColor).setFontSize(dpTextSize_money, true)
                .create();
    }
}
