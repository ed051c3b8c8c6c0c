package com.talvoria.utils;

/** The tabs of MainActivity that other screens open by type, with their positions. */
public enum MainTabType {
    HOME(0),
    AI_STUDY(1),
    HEALTH(3);

    public final int position;

    MainTabType(int position) {
        this.position = position;
    }
}
