// Stand-in for BaiJiaYun's binding of layout bjy_pb_fragment_redpacket (not served): finds views by id name.
package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class BjyPbFragmentRedpacketBinding {
    public final View containerRedpacket;
    public final View containerRedpacketDetail;
    public final TextView countdownTv;
    public final TextView assistantTv;
    public final ImageView openIv;
    public final TextView scoreTv;
    public final TextView scoreBtn;

    private BjyPbFragmentRedpacketBinding(View root) {
        containerRedpacket = find(root, "container_redpacket");
        containerRedpacketDetail = find(root, "container_redpacket_detail");
        countdownTv = find(root, "countdown_tv");
        assistantTv = find(root, "assistant_tv");
        openIv = find(root, "open_iv");
        scoreTv = find(root, "score_tv");
        scoreBtn = find(root, "score_btn");
    }

    public static BjyPbFragmentRedpacketBinding bind(View root) {
        return new BjyPbFragmentRedpacketBinding(root);
    }

    /**
     * Looks ids up by name at run time; a generated view binding uses compiled R.id values and
     * also offers getRoot and inflate.
     */
    private static <T extends View> T find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing view with id " + idName);
        }
        return view;
    }
}
