// Stand-in for BaiJiaYun's downloaded-video record (no registry serves it): the fields the app reads and sets.
package com.baijiayun.download;

public class DownloadModel {
    public long videoId;
    public String videoName;
    public String extraInfo;
}
