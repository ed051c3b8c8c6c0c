package com.talvoria.utils.downloadfile.downvideo;

import com.talvoria.sqlite.bean.SQLDownLoadFileInfo;

/**
 * 视频下载监听器接口
 */
public interface VideoDownLoadListener
{
	
	
	/**
	 * 下载开始
	 * @param downloadinfo 下载信息
	 */
	public void onStart(SQLDownLoadFileInfo downloadinfo);
	
	
	/**
	 * 正在下载
	 * @param downloadinfo 下载信息
	 * @param isSupportBreakpoint 是否支持断点续传
	 */
	public void onProgress(SQLDownLoadFileInfo downloadinfo,boolean isSupportBreakpoint);
	
	/**
	 * 下载停止
	 * @param downloadinfo 下载信息
	 * @param isSupportBreakpoint 是否支持断点续传
	 */
	public void onStop(SQLDownLoadFileInfo downloadinfo,boolean isSupportBreakpoint);
	
	
	/**
	 * 下载成功
	 * @param downloadinfo 下载信息
	 */
	public void onSuccess(SQLDownLoadFileInfo downloadinfo);
	
	
	/**
	 * 下载失败
	 * @param downloadinfo 下载信息
	 */
	public void onError(SQLDownLoadFileInfo downloadinfo);
	
	
}
