/*
 * Callback that receives the paths of the chosen or captured pictures, or a cancel signal.
 */
package com.talvoria.utils.pictureutils;

import java.util.ArrayList;

//相片选择后的回调
public interface PictureChoiceCallBack {
    void result(ArrayList<String> list);
    void cancle();
}
