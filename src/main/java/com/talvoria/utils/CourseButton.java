package com.talvoria.utils;

/** The action button of a course in a list: what it offers. */
public enum CourseButton {
    /** The live class is on now. */
    ZHIBOING,
    /** Booked already. */
    ORDERED,
    /** Can be booked. */
    GO_ORDER,
    /** Open to study. */
    GO_STUDY
}
