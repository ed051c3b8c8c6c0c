/*
 * Holds a NewsListResponse in LiveData that getBean exposes, so observers receive the latest news
 * list. onCleared releases nothing.
 */
package com.talvoria.viewmode;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talvoria.mode.NewsListResponse;

public class GongKaoViewMode extends ViewModel {

    MutableLiveData<NewsListResponse> newsListData = new MutableLiveData<>();

    public MutableLiveData<NewsListResponse> getBean() {
        return newsListData;
    }

    @Override
    protected void onCleared() {
    }
}
