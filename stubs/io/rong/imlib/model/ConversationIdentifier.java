// Stand-in for RongCloud IM's conversation id (not served): type and target, parcelable for an intent.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversationIdentifier implements Parcelable {
    private final Conversation.ConversationType type;
    private final String targetId;

    public ConversationIdentifier(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type == null ? null : type.name());
        dest.writeString(targetId);
    }

    public static final Creator<ConversationIdentifier> CREATOR = new Creator<ConversationIdentifier>() {
        @Override
        public ConversationIdentifier createFromParcel(Parcel source) {
            String type = source.readString();
            return new ConversationIdentifier(type == null ? null : Conversation.ConversationType.valueOf(type),
                    source.readString());
        }

        @Override
        public ConversationIdentifier[] newArray(int size) {
            return new ConversationIdentifier[size];
        }
    };
}
