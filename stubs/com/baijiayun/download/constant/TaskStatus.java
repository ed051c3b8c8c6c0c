// Stand-in for BaiJiaYun's download task states (no registry serves it): the states the app names.
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Finish, Error
}
