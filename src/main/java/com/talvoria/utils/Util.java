/*
 * Static helpers that share no state except three private preference files. They cover text and
 * price spans (badges drawn by the nested TagSpan), view and web view setup, version and
 * permission checks, date parsing and countdown parts, audio length, and file naming and listing.
 * The download screens combine them by name: getFinishedNames picks finished files out of a
 * folder, the values saved under a course or book name are read back with that same name, and the
 * removeDuplicate variants keep the first item of each title in place.
 */
package com.talvoria.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.mode.BookInfoResponse;
import com.talvoria.mode.CourseDetailResponse;
import com.talvoria.mode.DownLoadCourseBean;
import com.talvoria.mode.DownLoadZbCourseBean;
import com.talvoria.mode.FilePathBean;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's common helpers: text, money, dates, files, web views and the small stores that the
 * download lists read back by course or book name.
 */
public class Util {

    /** Price text sizes for setShowMoney. */
    public enum TEXT {
        BIG, MIDDLE, SMALL
    }

    /** Preferences that keep a downloaded course's or book's cover, validity and episode count. */
    private static final String SP_COVER = "download_cover";
    private static final String SP_DATE = "download_date";
    private static final String SP_BOOK_NUM = "download_book_num";

    // ---------------------------------------------------------------- text

    /** The string itself, or "" for null and for the text "null". */
    public static String isEmptyString(String s) {
        // Only null and the exact lowercase text "null" become "", while "NULL" or " null" pass
        // through. The text and price helpers below run titles and amounts through this, so a
        // missing value shows as blank.
        if (s == null || "null".equals(s)) {
            return "";
        }
        return s;
    }

    /**
     * Uses the application object from the blankj Utils, so callers need no Context of their own.
     */
    public static void showToast(String msg) {
        showToast(Utils.getApp(), msg);
    }

    public static void showToast(Context context, String msg) {
        // A null context or an empty message shows nothing. The application context is used so the
        // toast does not hold on to an Activity that may be closing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Joins the items with the separator: [1, 2, 3] and "," give "1,2,3". */
    public static String listToString(List<?> list, String separator) {
        // A null or empty list gives "". A null item is appended as the text "null".
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** The text put after a prefix of spaces that leaves room for a badge drawn over the start. */
    public static String getFormatString(String text, String prefix) {
        return prefix + isEmptyString(text);
    }

    public static String getFormatString(String text) {
        // Uses a prefix of two wide spaces.
        return getFormatString(text, "　　");
    }

    /** Wraps each keyword (split on commas and spaces) of the title in a red font tag for Html. */
    public static String matcherSearchTitle(String title, String keywords) {
        String result = isEmptyString(title);
        if (TextUtils.isEmpty(keywords)) {
            return result;
        }
        // Keywords split on ASCII and full-width commas and on any whitespace. Pattern.quote makes
        // each keyword literal, (?i) ignores case, and $0 puts back the matched text as it was, so
        // "abc" with keyword "B" gives "a<font color='#FF4343'>b</font>c".
        for (String key : keywords.split("[,，\\s]+")) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            result = result.replaceAll("(?i)" + Pattern.quote(key), "<font color='#FF4343'>$0</font>");
        }
        return result;
    }

    public static String numberFormat(double number) {
        // Locale.CHINA keeps the decimal point a dot whatever the device language. For example,
        // 3.456 gives "3.46".
        return String.format(Locale.CHINA, "%.2f", number);
    }

    /** Two decimals: "12.5" gives "12.50"; text that is no number comes back as it is. */
    public static String numberFormat(String number) {
        // Double.parseDouble throws NullPointerException for null and NumberFormatException for
        // other text, so null gives "" and "abc" gives "abc".
        try {
            return numberFormat(Double.parseDouble(number));
        } catch (NumberFormatException | NullPointerException e) {
            return isEmptyString(number);
        }
    }

    public static double numberDouble(String number) {
        // Null, empty or non-numeric text all give 0, so a missing value reads the same as a real
        // zero.
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isMobile(String phone) {
        // Eleven digits in all: a 1, then a digit from 3 to 9, then nine more. Spaces, a leading +
        // or a country code fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** A filter that drops spaces. */
    public static InputFilter setEditTextInhibitInputSpace(EditText editText) {
        // The filter sees only the text being inserted. An insertion that is exactly one space is
        // replaced by nothing, and returning null keeps any other insertion as typed.
        return (source, start, end, dest, dstart, dend) -> " ".contentEquals(source) ? "" : null;
    }

    /** A filter that drops punctuation and symbols: only letters, digits and CJK text pass. */
    public static InputFilter setEditTextInhibitInputSpeChat(EditText editText) {
        return (source, start, end, dest, dstart, dend) -> {
            // If any inserted character is outside the allowed set, the whole insertion is
            // dropped, so pasting "ab!" inserts nothing. Whitespace matches \s and is let through.
            Matcher matcher = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5\\s]").matcher(source.toString());
            return matcher.find() ? "" : null;
        };
    }

    /** Adds the no-space filter to the filters the field already has. */
    public static void addFiltter(EditText editText) {
        // Copies the current filters and appends the new one, so length limits and other filters
        // already set keep working. Calling this twice adds the filter twice.
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = setEditTextInhibitInputSpace(editText);
        editText.setFilters(newFilters);
    }

    /** "¥" and the amount; BIG is 24/12 dp (amount/symbol), MIDDLE 16/10, SMALL 11/8. */
    public static void setShowMoney(Context context, TextView tvMoney, String money, TEXT size) {
        // Any size other than BIG or MIDDLE, including null, falls through to SMALL's 11 and 8.
        int moneySize = size == TEXT.BIG ? 24 : size == TEXT.MIDDLE ? 16 : 11;
        int symbolSize = size == TEXT.BIG ? 12 : size == TEXT.MIDDLE ? 10 : 8;
        // The true flag makes SpanUtils read the sizes as dp. A null amount shows the symbol
        // alone.
        SpanUtils.with(tvMoney)
                .append("\u00A5").setFontSize(symbolSize, true)
                .append(isEmptyString(money)).setFontSize(moneySize, true)
                .create();
    }

    /** A rounded badge holding tag, in color, before the title. */
    public static void setTag(Context context, String title, String tag, int textSize, TextView view, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tag).append(" ").append(isEmptyString(title));
        // The badge span covers only the tag characters, and the plain space after it keeps the
        // title from touching the badge. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out
        // of the badge.
        builder.setSpan(new TagSpan(context, color, textSize), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    /** A news title with its tag (such as "热") as a badge at the start. */
    public static void setNewsTag(Context context, String title, String tag, int textSize, TextView view, int color) {
        // Draws exactly as setTag does.
        setTag(context, title, tag, textSize, view, color);
    }

    /** An e-book's title: the "电子书" badge, then the title with the search text highlighted. */
    public static void setEbook(Context context, String title, String search, int textSize, TextView view) {
        String badge = "电子书";
        SpannableStringBuilder builder = new SpannableStringBuilder(badge).append(" ");
        // The badge colour is fixed here, unlike setTag. The title is appended after the badge
        // span is set, so its red highlight spans stay separate from the badge.
        builder.setSpan(new TagSpan(context, Color.parseColor("#FF4343"), textSize), 0, badge.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(highLight(title, search));
        view.setText(builder);
    }

    /** The title with each occurrence of the search text in red. */
    public static void setHighLight(Context context, String title, String search, TextView view) {
        // Matching is case-sensitive, unlike matcherSearchTitle. It sets colour spans rather than
        // HTML, so the view needs no Html parsing.
        view.setText(highLight(title, search));
    }

    private static SpannableStringBuilder highLight(String title, String search) {
        String text = isEmptyString(title);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(search)) {
            // Matches are found left to right without overlap, because each search resumes after
            // the end of the last match. So "aaa" searched for "aa" colours only the first two
            // letters.
            int index = text.indexOf(search);
            while (index >= 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4343")), index, index + search.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(search, index + search.length());
            }
        }
        return builder;
    }

    /** Draws its text small, in white, on a rounded badge of the given colour. */
    private static class TagSpan extends ReplacementSpan {
        private final int color;
        private final float textSize;
        /**
         * Space on each side of the text inside the badge (3 dp), also used as the corner radius.
         */
        private final float padding;

        TagSpan(Context context, int color, int textSizeDp) {
            this.color = color;
            // Sizes are turned into pixels once here, so getSize and draw both work in the paint's
            // pixel units.
            this.textSize = dp2px(context, textSizeDp);
            this.padding = dp2px(context, 3);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // A copy of the line's paint is changed, so the badge size does not leak into the rest
            // of the text. The width returned is what the layout reserves for the tag. fm is left
            // untouched, so the line height comes from the surrounding text.
            Paint p = new Paint(paint);
            p.setTextSize(textSize);
            return (int) (p.measureText(text, start, end) + padding * 2);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(textSize);
            p.setColor(color);
            // Same width formula as getSize, so the badge fills exactly the space reserved for it.
            float width = p.measureText(text, start, end) + padding * 2;
            float centre = (top + bottom) / 2f;
            // The badge is 1.4 times the text size tall, centred on the middle of the line. With
            // 10 dp text at density 3, that is 30 px text on a 42 px badge.
            RectF rect = new RectF(x, centre - textSize * 0.7f, x + width, centre + textSize * 0.7f);
            canvas.drawRoundRect(rect, padding, padding, p);
            p.setColor(Color.WHITE);
            Paint.FontMetrics metrics = p.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their half-sum from the
            // centre puts the baseline where the glyphs sit vertically centred in the badge.
            canvas.drawText(text, start, end, x + padding, centre - (metrics.ascent + metrics.descent) / 2, p);
        }
    }

    // ---------------------------------------------------------------- screen and views

    public static int dp2px(Context context, float dp) {
        // applyDimension gives a float and the cast drops the fraction: 3 dp at density 2.75 is
        // 8.25, which becomes 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The colour with its alpha set to alpha (0 to 1). */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // The alpha is scaled to 0..255, truncated and clamped: 0.5 gives 127, while 1.5 and -1
        // end at 255 and 0. The base colour's own alpha is replaced.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00FFFFFF);
    }

    public static boolean isDarkMode(Context context) {
        // Only the night bits of uiMode are compared, so the other uiMode bits, such as the device
        // type, do not change the answer.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still gives the window token, so the keyboard can
        // be hidden anyway.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Colours a progress bar: progressColor over bgColor (colour resources), corners in dp. */
    public static void setPbColor(Context context, ProgressBar pb, int progressColor, int bgColor, int radiusDp) {
        float radius = dp2px(context, radiusDp);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        // bgColor and progressColor are colour resource ids, resolved here with ContextCompat.
        bg.setColor(ContextCompat.getColor(context, bgColor));
        GradientDrawable progress = new GradientDrawable();
        progress.setCornerRadius(radius);
        progress.setColor(ContextCompat.getColor(context, progressColor));
        // ClipDrawable shows the progress shape from the start edge in proportion to its level,
        // which the ProgressBar sets from its progress.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{bg, new ClipDrawable(progress, android.view.Gravity.START, ClipDrawable.HORIZONTAL)});
        // These ids tell ProgressBar which layer is the track and which one to clip as progress.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        pb.setProgressDrawable(layers);
    }

    /** Makes a list inside a scrolling page as tall as all its rows. */
    public static void setListViewHeight(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at most as wide as the list is now, so this must run after layout.
        // Before that, getWidth is 0 and every row would be measured at most 0 px wide.
        int width = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is made and bound for every position, so rows of different view types
            // and contents are each measured without touching the list's recycled holders. The
            // cost grows with the item count.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            bindAny(adapter, holder, i);
            holder.itemView.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += holder.itemView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // The list's top and bottom paddings are added to the sum of the rows. A list with no
        // items ends at just its paddings.
        params.height = height + recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
        recyclerView.setLayoutParams(params);
    }

    @SuppressWarnings("unchecked")
    private static <VH extends RecyclerView.ViewHolder> void bindAny(RecyclerView.Adapter<VH> adapter, RecyclerView.ViewHolder holder, int position) {
        // The cast holds because setListViewHeight only passes holders made by the same adapter's
        // createViewHolder. The generic method exists so a wildcard adapter can bind.
        adapter.bindViewHolder((VH) holder, position);
    }

    public static Activity scanForActivity(Context context) {
        // Walks down the chain of wrapped base contexts until an Activity turns up. An application
        // context or null gives null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void initWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, and the wide viewport with overview mode fits pages
        // to the screen width. The plain WebViewClient keeps link clicks inside this view instead
        // of handing them to another app.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient());
    }

    /** Shows an HTML fragment with its images fitted to the width. */
    public static void webViewLoadData(String html, WebView webView) {
        if (webView == null) {
            return;
        }
        // The viewport fits the page to the device width and blocks zoom. The style caps images at
        // full width with their height scaled and breaks long words, so the content needs no
        // sideways scrolling.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}body{word-wrap:break-word;}</style></head>";
        // With a null base URL the page loads as about:blank, so only absolute URLs in the
        // fragment can load. A null html gives an empty body.
        webView.loadDataWithBaseURL(null, "<html>" + head + "<body>" + isEmptyString(html) + "</body></html>", "text/html", "utf-8", null);
    }

    // ---------------------------------------------------------------- app and device

    public static String getAppVersionName(Context context) {
        try {
            // An unknown package gives "". versionName itself can be null when none is declared.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two versions such as "3.10.0" and "3.9.0" part by part as numbers: positive when a
     * is newer, negative when b is, 0 when they are the same.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Each part drops its non-digits before it is read, and a missing part counts as 0. So
        // "3.10.0" against "3.9.0" gives 1 since 10 > 9, "1.0" against "1" gives 0, and "2.1-beta"
        // reads its second part as 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].replaceAll("\\D", "") : "";
            String sb = i < pb.length ? pb[i].replaceAll("\\D", "") : "";
            long x = sa.isEmpty() ? 0 : Long.parseLong(sa);
            long y = sb.isEmpty() ? 0 : Long.parseLong(sb);
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    public static boolean isWxAppInstalled(Context context) {
        try {
            // Looks up one fixed package name: found gives true, not found gives false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String... permissions) {
        // Every permission must be granted, so the first denied one gives false. Passing no
        // permissions at all gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean suportPiP(Context context) {
        // The version test comes first, so the feature is only asked about on API 26 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    // ---------------------------------------------------------------- dates and durations

    private static String format(String pattern, Date date) {
        // A new formatter is made on every call, since SimpleDateFormat keeps mutable state and is
        // not safe to share between threads. Locale.CHINA keeps the digits ASCII, and the device
        // time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getDate(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /** Today, "yyyy-MM-dd". */
    public static String getCurrentDay() {
        return format("yyyy-MM-dd", new Date());
    }

    /** Today as a folder name for uploads, "yyyyMMdd". */
    public static String getNowTime() {
        return format("yyyyMMdd", new Date());
    }

    /** "yyyy-MM-dd". */
    public static String getIimes(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** "yyyy-MM-dd HH". */
    public static String getYearMonthDayHour(Date date) {
        return format("yyyy-MM-dd HH", date);
    }

    /** The minutes, "mm". */
    public static String getMin(Date date) {
        return format("mm", date);
    }

    /**
     * The time from now until time ("yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd HH:mm", or "yyyy-MM-dd"):
     * type 1 the whole days, 2 the hours (under 24), 3 the minutes and 4 the seconds (under 60):
     * the four parts of a countdown. Negative once time has passed.
     */
    public static long getTimeDiffent(String time, int type) {
        // Example: 90061 seconds left (1 day, 1 hour, 1 minute, 1 second). Type 1 gives 90061 /
        // 86400 = 1; type 2 gives 90061 % 86400 = 3661, / 3600 = 1; type 3 gives 90061 % 3600 =
        // 61, / 60 = 1; type 4 gives 90061 % 60 = 1.
        Date date = parse(time);
        if (date == null) {
            return 0;
        }
        // Java remainders keep the sign, so once the time has passed every part is 0 or negative.
        // An unparseable time gives 0 for all four parts, the same as exactly now.
        long diff = date.getTime() - System.currentTimeMillis();
        long seconds = diff / 1000;
        switch (type) {
            case 1:
                return seconds / 86400;
            case 2:
                return seconds % 86400 / 3600;
            case 3:
                return seconds % 3600 / 60;
            default:
                // Any type other than 1 to 3 gives the seconds part.
                return seconds % 60;
        }
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Patterns are tried longest first. SimpleDateFormat.parse reads from the start and
        // ignores trailing text, so trying the date alone first would accept a full timestamp and
        // drop its hours, minutes and seconds.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** Whether now is past the end of the day time ("yyyy-MM-dd ..."). */
    public static boolean afterDate(String time) {
        Date date = parse(time);
        if (date == null) {
            return false;
        }
        // Ten characters or fewer means a date without a time. That date is moved to the last
        // millisecond of its day (86400000 - 1 ms later), so the whole day still counts as not
        // past. A null or unparseable time gives false.
        if (time.trim().length() <= 10) {
            date = new Date(date.getTime() + 86400000L - 1);
        }
        return new Date().after(date);
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String getTime(long seconds) {
        // 59 gives "00:59" and 3599 gives "59:59". From 3600 the hours are shown, so 3600 gives
        // "01:00:00".
        if (seconds >= 3600) {
            return getTime1(seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "HH:mm:ss". */
    public static String getTime1(long seconds) {
        // Hours are not wrapped at 24: 90000 gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** An audio length in seconds as "mm:ss". */
    public static String convertTimeMinte(int seconds) {
        // Minutes are not wrapped at 60: 3700 gives "61:40".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** An audio file's or URL's length in milliseconds, 0 when it can't be read. */
    public static int getAudioTimeMS(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Paths starting with http (which covers https) go through the overload that takes
            // request headers, an empty map here. Anything else opens as a local path.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new java.util.HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as text in milliseconds. A null path, a bad source or a
            // non-numeric value each raise a RuntimeException and end as 0; a null value gives 0
            // here.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release runs on every path so the native retriever is freed. Its own failure is
                // ignored so it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** An audio file's or URL's length in whole seconds. */
    public static String getAudioTime(String path) {
        if (TextUtils.isEmpty(path)) {
            return "0";
        }
        // Integer division drops the fraction: 59999 ms gives "59".
        return String.valueOf(getAudioTimeMS(path) / 1000);
    }

    // ---------------------------------------------------------------- files

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    public static boolean existsFile(String path) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileIsExists(String path) {
        return existsFile(path);
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Folders are not deleted here and give false; deleteAllFiles handles those.
        return file.isFile() && file.delete();
    }

    /** Deletes the folder with all it holds. */
    public static void deleteAllFiles(File root) {
        // Works depth first, emptying each subfolder before deleting it, because File.delete fails
        // on a folder that still holds files. Failures are ignored. When root is not a folder,
        // listFiles is null and only root.delete is tried.
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                } else {
                    f.delete();
                }
            }
        }
        root.delete();
    }

    /** The extension after the last dot, without the dot ("a/b.pdf" gives "pdf"). */
    public static String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        // A query string is cut off first, so "a/b.mp3?t=1" gives "mp3".
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        // No dot, or a dot only in a folder name ("a.b/c" gives ""), means no extension. A name
        // ending in a dot also gives "".
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1);
    }

    /** A random name that keeps the file's extension. */
    public static String getImageRandomName(String path) {
        String type = getFileType(path);
        // A random UUID without its dashes (32 hex characters), plus the dot and the extension
        // when there is one.
        return UUID.randomUUID().toString().replace("-", "") + (type.isEmpty() ? "" : "." + type);
    }

    /** Tells the media store that a file was written, so that galleries and pickers see it. */
    public static void scanFile(Context context, String path) {
        // No MIME types and no callback are passed, so the scanner judges the type from the file
        // and no one is told when it finishes.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** The folder that shared and downloaded documents are saved into. */
    public static String getShareFileDir(Context context) {
        // Sits inside the app's own folder on external storage. mkdirs does nothing when the
        // folder already exists.
        File dir = new File(context.getExternalFilesDir(null), "share");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A scratch folder for the document reader. */
    public static String createCachePath(Context context) {
        // Sits inside the app's internal cache, which the system may clear when space runs low.
        File dir = new File(context.getCacheDir(), "tbsReaderTemp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The files (not folders) directly in the folder, with their paths. */
    public static List<FilePathBean> getFilesAndPath(String dir) {
        List<FilePathBean> list = new ArrayList<>();
        for (File f : listFiles(dir)) {
            FilePathBean bean = new FilePathBean();
            bean.filePath = f.getAbsolutePath();
            bean.fileName = f.getName();
            list.add(bean);
        }
        return list;
    }

    private static List<File> listFiles(String dir) {
        List<File> list = new ArrayList<>();
        // A null or empty path, a missing folder or an unreadable one all give an empty list
        // rather than null. Subfolders are skipped, not searched.
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The names of the finished downloads ("course&chapter&section&..."): unfinished .temp files are left out. */
    private static List<String> getFinishedNames(String dir, int parts) {
        List<String> names = new ArrayList<>();
        for (File f : listFiles(dir)) {
            String name = f.getName();
            // Names are split on "&" and need at least parts pieces: "a&b&c&d&e&f.mp4" passes with
            // 6, and "a&b.pdf" passes with 2. split drops trailing empty pieces, so "a&b&&&&"
            // counts as 2.
            if (!name.endsWith(".temp") && name.split("&").length >= parts) {
                names.add(name);
            }
        }
        return names;
    }

    public static List<String> getGroupVideoFileAllName(String dir) {
        // Videos and book audio need six name pieces; PDFs below need two.
        return getFinishedNames(dir, 6);
    }

    public static List<String> getGroupBookMusicFileAllName(String dir) {
        return getFinishedNames(dir, 6);
    }

    public static List<String> getGroupPdfFileAllName(String dir) {
        return getFinishedNames(dir, 2);
    }

    // ---------------------------------------------------------------- what a download keeps by name

    private static SharedPreferences sp(Context context, String name) {
        // Each store is its own private preferences file keyed by the course or book name, so one
        // name reads back its cover, validity and episode count from three separate files.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Keeps a course's or book's cover under its name. */
    public static void saveSp(Context context, String name, String url) {
        // apply writes to disk in the background, but a later getUrl in this process already sees
        // the new value.
        sp(context, SP_COVER).edit().putString(name, url).apply();
    }

    public static String getUrl(Context context, String name) {
        // A name never saved gives "", as getDate does too; getBookNum gives "0" instead.
        return sp(context, SP_COVER).getString(name, "");
    }

    /** Keeps a course's validity under its name. */
    public static void saveSpDate(Context context, String name, String date) {
        sp(context, SP_DATE).edit().putString(name, date).apply();
    }

    public static String getDate(Context context, String name) {
        return sp(context, SP_DATE).getString(name, "");
    }

    /** Keeps a book's episode count under its name. */
    public static void saveSpBookNum(Context context, String name, String num) {
        sp(context, SP_BOOK_NUM).edit().putString(name, num).apply();
    }

    public static String getBookNum(Context context, String name) {
        return sp(context, SP_BOOK_NUM).getString(name, "0");
    }

    // ---------------------------------------------------------------- duplicates: the first of each title stays

    private interface Key<T> {
        /**
         * Gives the text two items must share to count as duplicates.
         */
        String of(T item);
    }

    private static <T> void removeDuplicate(List<T> list, Key<T> key) {
        if (list == null) {
            return;
        }
        // Set.add returns false for a key already seen, so the first item with each key stays and
        // later ones are removed in place: titles [A, B, A, C] leave [A, B, C]. String.valueOf
        // turns a null key into "null", so items without a title also keep only the first. The
        // list must support removal through its iterator.
        Set<String> seen = new HashSet<>();
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (!seen.add(String.valueOf(key.of(iterator.next())))) {
                iterator.remove();
            }
        }
    }

    public static void removeDuplicate(List<CourseDetailResponse.DataBean.ChaptersBean.SectionsBean> list) {
        // Course sections, chapters and downloaded courses compare by title.
        removeDuplicate(list, item -> item.title);
    }

    public static void removeDuplicate1(List<DownLoadCourseBean> list) {
        removeDuplicate(list, item -> item.title);
    }

    public static void removeDuplicate2(List<CourseDetailResponse.DataBean.ChaptersBean> list) {
        removeDuplicate(list, item -> item.title);
    }

    public static void removeZbDuplicate(List<DownLoadZbCourseBean.ChaptersBean.SectionsBean> list) {
        removeDuplicate(list, item -> item.title);
    }

    public static void removeZbDuplicate1(List<DownLoadZbCourseBean> list) {
        removeDuplicate(list, item -> item.title);
    }

    public static void removeZbDuplicate2(List<DownLoadZbCourseBean.ChaptersBean> list) {
        removeDuplicate(list, item -> item.title);
    }

    public static void removeBookDuplicate1(List<BookInfoResponse.DataBean> list) {
        // Books and their chapter entries compare by name instead.
        removeDuplicate(list, item -> item.name);
    }

    public static void removeBookDuplicate2(List<BookInfoResponse.DataBean.ZjListBean> list) {
        removeDuplicate(list, item -> item.name);
    }
}
