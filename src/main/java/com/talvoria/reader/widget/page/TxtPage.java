package com.talvoria.reader.widget.page;

import java.util.List;

/**
 * 阅读页布局
 */
public class TxtPage {
    //位置
    int position;
    //标题的行数
    int titleLines;
    //标题
    String title;
    //内容行
    List<String> lines;

}
