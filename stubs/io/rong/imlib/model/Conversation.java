// Stand-in for RongCloud IM's conversation (no registry serves it): the conversation types the app names.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        NONE, PRIVATE, GROUP;

        /** The lower-case name, as in "group". */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
