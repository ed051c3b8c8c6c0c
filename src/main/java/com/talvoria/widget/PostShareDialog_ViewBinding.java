/*
 * Connects PostShareDialog's view fields to views under a given root and later clears them. Each
 * field is looked up by id in the source view with a type check, and unbind sets the same fields
 * back to null in one pass; a binding can be unbound only once.
 */
package com.talvoria.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.R;

public class PostShareDialog_ViewBinding implements Unbinder {
    /**
     * Dialog whose fields are set; it becomes null after unbind, which marks the binding as
     * cleared.
     */
    private PostShareDialog target;

    public PostShareDialog_ViewBinding(PostShareDialog target) {
        // Uses the dialog's decor view as the search root, so the dialog's content view must
        // already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PostShareDialog_ViewBinding(PostShareDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.cdPost = Utils.findRequiredViewAsType(source, R.id.cdPost, "field 'cdPost'", CardView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", NoPaddingTextView.class);
        // divide is kept as a plain View, so it gets no type check.
        target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
        target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tvYearMonth, "field 'tvYearMonth'", TextView.class);
        target.ivPosts = Utils.findRequiredViewAsType(source, R.id.ivPosts, "field 'ivPosts'", ImageView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PostShareDialog target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the dialog's references to its views.
        target.cdPost = null;
        target.img = null;
        target.tvDay = null;
        target.divide = null;
        target.tvWeek = null;
        target.tvYearMonth = null;
        target.ivPosts = null;
        target.ivCode = null;
        target.recyclerView = null;
        target.tvCancle = null;
        target.llShare = null;
    }
}
