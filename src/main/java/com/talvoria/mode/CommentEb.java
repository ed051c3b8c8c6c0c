/*
 * Pairs a comment count or id with a list position; both ints are 0 until set.
 */
package com.talvoria.mode;

public class CommentEb {
    public int comment;
    public int position;
}
