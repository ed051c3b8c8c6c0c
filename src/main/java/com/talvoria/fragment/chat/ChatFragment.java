/*
 * Offers a Fragment with one public hook, refreshSystemUnreadBadge, whose empty body returns at
 * once.
 */
package com.talvoria.fragment.chat;

import androidx.fragment.app.Fragment;

/**
 * The chat page that nests the system notices tab. SystemMessagesFragment asks it to recount its
 * unread badge after each successful load. No screen of the app opens it, so it shows no badge.
 */
public class ChatFragment extends Fragment {

    public void refreshSystemUnreadBadge() {
    }
}
