// Stand-in for RongCloud IMKit's message list (not served): it holds no message, IM being unavailable.
package io.rong.imkit.conversation;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;

public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<UiMessage> data = new ArrayList<>();

    public MessageListAdapter(ConversationFragment fragment) {
    }

    public List<UiMessage> getData() {
        return data;
    }

    public UiMessage getItem(int position) {
        return data.get(position);
    }

    public int getHeadersCount() {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new View(parent.getContext()));
    }

    /**
     * This stub binds nothing and each row is a blank View, unlike IMKit's adapter, which draws
     * each message into its row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + data.size();
    }
}
