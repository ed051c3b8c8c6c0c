/*
 * Binds the fragment's view fields to views found in the inflated layout and clears them again on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type, so
 * a missing or wrongly typed view fails at binding time. unbind drops the target reference before
 * clearing, so a second call throws.
 */
package com.talvoria.fragment.book.musicplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicCommentFragment_ViewBinding implements Unbinder {
    private MusicCommentFragment target;

    public MusicCommentFragment_ViewBinding(MusicCommentFragment target, View source) {
        this.target = target;

        // The string names the field in the error raised when the id is missing or has another
        // type.
        target.llToComment = Utils.findRequiredViewAsType(source, R.id.llToComment, "field 'llToComment'", LinearLayout.class);
        target.ivRoundImg = Utils.findRequiredViewAsType(source, R.id.ivRoundImg, "field 'ivRoundImg'", RoundedImageView.class);
        target.ivPlayStatus = Utils.findRequiredViewAsType(source, R.id.ivPlayStatus, "field 'ivPlayStatus'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ldl = Utils.findRequiredViewAsType(source, R.id.ldl, "field 'ldl'", LoadDataLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.cdRefresh = Utils.findRequiredViewAsType(source, R.id.cdRefresh, "field 'cdRefresh'", CardView.class);
        target.toastRefresh=Utils.findRequiredViewAsType(source, R.id.toast_content, "field 'toastRefresh'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicCommentFragment target = this.target;
        // Guards against a second unbind, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the fragment holds no views after unbinding.
        target.llToComment = null;
        target.ivRoundImg = null;
        target.ivPlayStatus = null;
        target.recyclerView = null;
        target.ldl = null;
        target.smartRefreshLayout = null;
        target.cdRefresh = null;
        target.toastRefresh=null;
    }
}
