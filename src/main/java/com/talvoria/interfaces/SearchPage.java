/*
 * Declares the steps of a search screen: loading, showing, saving and clearing history words, and
 * running a search.
 */
package com.talvoria.interfaces;

public interface SearchPage {
    void getHistoryWords();

    void showHistoryContent(Object response);

    void saveHistoryWord(String content);

    void clearHistory();

    void search(String keyword);
}
