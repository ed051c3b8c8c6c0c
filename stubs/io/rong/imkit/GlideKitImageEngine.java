// Stand-in for RongCloud IMKit's portrait loader (no registry serves it): the app overrides both loads.
package io.rong.imkit;

import android.content.Context;
import android.widget.ImageView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class GlideKitImageEngine {
    /**
     * Loads nothing in this stub, unlike IMKit, which loads the portrait into the view.
     */
    public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
    }

    public void loadConversationListPortrait(Context context, String url, ImageView imageView,
                                             Conversation conversation) {
    }
}
