/*
 * Groups the app's shared constants: prompt texts written as Unicode escapes, short identifier
 * strings, two permission arrays for runtime requests and an int for a line count. The class has
 * only static final fields and no methods, so nothing here holds state or depends on call order.
 */
package com.talvoria.constans;

import android.Manifest;

public class Contansts {

    /**
     * Each REMIND_ value is a single literal or a concatenation of literals, so it is a
     * compile-time constant that Java copies into every class that uses it. After a text change,
     * those classes must be recompiled to show the new text.
     */
    public static final String REMIND_AUDIO_PERMISSION="\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u8bf7\u5728\u624b\u673a\u8bbe\u7f6e\u4e2d\u6388\u4e88\u97f3\u9891\u5f55\u5236\u6743\u9650";
    public static final String REMIND_CALL_PHONE_PERMISSION="\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u8bf7\u5728\u624b\u673a\u8bbe\u7f6e\u4e2d\u6388\u4e88\u62e8\u6253\u7535\u8bdd\u6743\u9650";
    public static final String REMIND_FILE_WRITE_READ_PERMISSION="\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u8bf7\u5728\u624b\u673a\u8bbe\u7f6e\u4e2d\u6388\u4e88sd\u6587\u4ef6\u5361\u8bfb\u5199\u6743\u9650";
    /**
     * Built from four literal pieces. The "\n\n" after the second piece leaves a blank line
     * between the two headed blocks, and each heading ends with a single "\n".
     */
    public static final String REMIND_CAMMER_PERMISSION="\u76f8\u673a\u4f7f\u7528\u6743\u9650\u8bf4\u660e\uff1a\n" +
            "\u7528\u4e8e\u5934\u50cf\u3001\u4f5c\u4e1a\u62cd\u7167\u7b49\u529f\u80fd\n\n" +
            "\u5a92\u4f53\u3001\u5b58\u50a8\u7a7a\u95f4\u4f7f\u7528\u6743\u9650\u8bf4\u660e\uff1a\n" +
            "\u7528\u4e8e\u97f3\u9891\u3001\u6587\u4ef6\u3001\u56fe\u7247\u7684\u67e5\u770b\u3001\u4e0b\u8f7d\u7b49\u573a\u666f\u4e2d\u9700\u8981\u6587\u4ef6\u8bfb\u5199\u6743\u9650";
    public static final String REMIND_CAMMER_PERMISSIONS="\u6743\u9650\u88ab\u62d2\u7edd\uff0c\u8bf7\u5728\u624b\u673a\u8bbe\u7f6e\u4e2d\u6388\u4e88\u76f8\u673a\u62cd\u7167\u6743\u9650";
    /**
     * The two pieces join with no separator, so the heading and body run on as one line.
     */
    public static  final String REMIND_CONVERSATION_STRING ="\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\u8bf4\u660e\uff1a" + "\u4e3a\u4e86\u4fbf\u4e8e\u60a8\u66f4\u597d\u7684\u548c\u5ba2\u670d\u4ea4\u6d41\uff0c\u6211\u4eec\u9700\u8981\u5411\u60a8\u7533\u8bf7\u6587\u4ef6\u5199\u6743\u9650" ;

    /**
     * Callers receive the value text, not the constant name. Renaming a constant changes nothing
     * at runtime, but editing a value changes the string every user of it gets.
     */
    public static final String SHOW_NEWGUIDE = "show_newGuide";
    public static final String ALLOW_4G_LOWNLOAD="allow_4G_dowmload";

    public static final String USEID="userId";
    public static final String USEID_COPY="userId_copy";

    public static final String SEARCH_INFORATION_ARED_ID="search_inforation_area_id";
    public static final String SEARCH_INFORATION_TIME_ID="search_inforation_time_id";
    public static final String SEARCH_INFORATION_SEARCH_TITLE_ID="search_inforation_search_type_id";
    public static final String SEARCH_INFORATION_KEYWORD="search_inforation_keyword";
    public static final String FONT_SCALE="font_scale";
    public static final String DISPLAY_DENSITY_DPI="display_density_dpi";
    public static final String READER_GUIDE="reader_guide";

    /**
     * PERMISSIONVOICE starts with the same two storage permissions in the same order and adds two
     * audio permissions. A request made with it therefore covers everything PERMISSION asks for.
     */
    public static final String[] PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//phone storage read/write
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONVOICE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//phone storage read/write
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO};

    //Meiqia customer service app key
    public static final String MEIQIA_KEY="YOUR_MEIQIA_KEY";
    public static final int TEXT_EXPANDLE_LINE = 4;//number of lines shown


    /**
     * A single "\n" puts the body on the line right after the heading, while REMIND_PERMISSION
     * below uses "\n\n" and leaves a blank line between them.
     */
    public static final String REMIND_VOICE_PERMISSION = "\u5f55\u97f3\u4f7f\u7528\u6743\u9650\u8bf4\u660e\uff1a" + "\n" +
            "\u7528\u4e8e\u63d0\u4ea4\u8bed\u97f3\u4f5c\u4e1a\u7b49\u529f\u80fd";
    public static final String REMIND_PERMISSION = "\u5a92\u4f53\u3001\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\u8bf4\u660e\uff1a" + "\n\n" +
            "\u7528\u4e8e\u97f3\u9891\u3001\u89c6\u9891\u3001\u6587\u4ef6\u3001\u56fe\u7247\u7684\u67e5\u770b\u3001\u4e0b\u8f7d\u7b49\u573a\u666f\u4e2d\u9700\u8981\u6587\u4ef6\u8bfb\u5199\u6743\u9650";
    /**
     * No newline is inserted here, so both parts show on one line.
     */
    public static final String REMIND_MANAGE_FILE = "\u6240\u6709\u6587\u4ef6\u8bbf\u95ee\u6743\u9650\u8bf4\u660e\uff1a" + "\u7528\u4e8e\u6587\u4ef6\u4e0b\u8f7d\u3001\u624b\u673a\u6587\u6863\u8bbf\u95ee";

    public static final String READBOOK_PATH="read_text";

}
