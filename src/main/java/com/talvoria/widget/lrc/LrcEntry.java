/*
 * Plain data holder for one transcript sentence; LrcView orders its highlight by BeginTime and
 * draws Text.
 */
package com.talvoria.widget.lrc;

/**
 * One sentence of a transcript: its text and when it is spoken, in milliseconds from the start.
 * The field names are those of the transcript's JSON.
 */
public class LrcEntry {
    public long BeginTime;
    public long EndTime;
    public String Text;
}
