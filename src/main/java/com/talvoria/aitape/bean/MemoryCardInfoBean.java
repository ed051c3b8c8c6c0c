/*
 * Holds a memory card record with its cards kept as one string, plus status, error text and a card
 * count. Nested holders describe a card set: front and back cards with start and end ints, a count
 * and a processing time.
 */
package com.talvoria.aitape.bean;

import java.util.List;

public class MemoryCardInfoBean {

    public long id;
    public long userId;
    public String audioId;
    public String createTime;
    public String updateTime;
    public String cards;
    public String errorMsg;
    public int status;
    public int cardCount;

    public static class Flashcards {

        public long created_at;
        public List<Flashcard> flashcards;
        public Metadata metadata;
        public double processing_time;
    }

    public static class Flashcard {

        public String back;
        public int start;
        public int end;
        public String front;
    }

    public static class Metadata {

        public int count;
    }
}
