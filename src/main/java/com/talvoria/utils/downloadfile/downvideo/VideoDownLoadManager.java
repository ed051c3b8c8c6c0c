/*
 * Keeps the in-memory list of VideoDownLoader tasks for the current user and routes start, stop,
 * delete, listener and query calls to them by task ID. Construction creates one thread pool shared
 * by all loaders, reads the saved user ID from SharedPreferences and rebuilds the list from
 * VideoDataKeeper records. addTask checks the ID and the target file, builds a fresh record and
 * starts its loader, while changeUser saves the new ID and rebuilds the list. Each loader reports
 * completion through one shared callback that drops it from the list, and carries a public
 * listener shared by all tasks plus an optional private one.
 */
package com.talvoria.utils.downloadfile.downvideo;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvoria.sqlite.bean.SQLDownLoadFileInfo;
import com.talvoria.utils.downloadfile.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/****
 * 资源下载管理器,用于对资源文件下载任务进行管理
 * 支持的特性如下：
 * 添加任务
 * 删除任务
 * 获取全部任务
 * 获取单个任务
 * 设置下载执行器是否支持断点续传
 * 判断任务是否下载中
 * 开启全部任务 
 * 停止全部任务
 * 开始单个任务 
 * 停止单个任务
 * 清空全部任务的监听器
 * 设置全部任务的监听器
 * 设置单个任务的监听器
 * 设置当前下载用户的id
 * 获取当前下载用户的id
 *
 */
public class VideoDownLoadManager  
{
	//用于保存下载信息的结构
	private ArrayList<VideoDownLoader> taskList = new ArrayList<VideoDownLoader>();
	//公共的下载监听器
	private VideoDownLoadListener alltasklistener;
	//公共的下载成功监听器
	private VideoDownLoader.DownLoadSuccess downloadsuccessListener=null;
	//下载任务线程池
	private ThreadPoolExecutor pool;
	
	//包含 SharedPreferences 功能的上下文环境
	private Context mycontext;
	/**
	 * Holds the saved user ID under the key "UserID"; read in init and written by changeUser.
	 */
	private SharedPreferences sharedPreferences;
	//当前的下载用户id
	private String userID="luffy";
	//是否是断点续传
	private boolean isSupportBreakpoint=false;
	
	
	/**
	 * Everything is set up here, so the object is ready as soon as it is built, with tasks
	 * recovered for the saved user.
	 */
	public VideoDownLoadManager(Context context)
	{
		this.mycontext=context;
		init(mycontext);
	}
	
	
	private void init(Context context)
	{
		// Five core and five maximum threads make a fixed-size pool; up to 2000 further runnables
		// wait in the bounded queue.
		pool = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2000));
		// Shared by every loader this manager creates, so any finished download is removed from
		// taskList by its task ID.
		this.downloadsuccessListener=new VideoDownLoader.DownLoadSuccess() 
		{
			@Override
			public void onTaskSeccess(String TaskID) 
			{
				int size=taskList.size();
				for(int i=0;i<size;i++)
				{
					VideoDownLoader task=taskList.get(i);
					if(task.getTaskID().equals(TaskID))
					{
						taskList.remove(task);
						// Returning right after the removal keeps the loop from reading past the
						// shortened list, since size was taken beforehand.
						return ;
					}
				}
			}
		};
		sharedPreferences = mycontext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// Falls back to a fixed default ID when nothing has been saved yet; the ID then chooses
		// which records recoverData loads.
		userID=sharedPreferences.getString("UserID", "luffy");
		recoverData(mycontext,userID);
	}
	
	/**
	 * 从数据库恢复用户的下载任务
	 * @param context 上下文环境
	 * @param userID 用户id
	 */
	private void recoverData(Context context,String userID)
	{
		// Stops the loaders of the previous user before the list is replaced; on the first call
		// from init the list is still empty.
		stopAllTask();
		taskList = new ArrayList<VideoDownLoader>();
		VideoDataKeeper datakeeper = new VideoDataKeeper(context);
		ArrayList<SQLDownLoadFileInfo> downloadinfolist=null;
		// A null user ID loads the records of every user, otherwise only that user's records.
		if(userID==null)
		{
			downloadinfolist=datakeeper.getAllDownLoadInfo();
		}
		else
		{
			downloadinfolist=datakeeper.getUserDownLoadInfo(userID);
		}
		if(downloadinfolist.size()>0)
		{
			int size=downloadinfolist.size();
			for(int i=0;i<size;i++)
			{
				SQLDownLoadFileInfo downloadinfo=downloadinfolist.get(i);
				// Recovered tasks get state "1", while addTask gives new tasks "0"; recovered
				// loaders are created but not started here.
				downloadinfo.setDownState("1");
				VideoDownLoader loader=new VideoDownLoader(context,downloadinfo,pool,userID,isSupportBreakpoint,false);
				loader.setDownLodSuccesslistener(downloadsuccessListener);
				// During construction alltasklistener is still null, because setAllTaskListener
				// can only be called afterwards.
				loader.setDownLoadListener("public", alltasklistener);
				taskList.add(loader);
			}
		}
	}
	
	/**
	 * 设置下载执行器是否支持断点续传
	 * @param isSupportBreakpoint 是否支持断点续传
	 */
	public void setSupportBreakpoint(boolean isSupportBreakpoint)
	{
		// Only a switch from false to true is pushed to existing loaders; a switch back to false
		// affects only tasks added later.
		if(this.isSupportBreakpoint==false && isSupportBreakpoint==true)
		{
			int size=taskList.size();
			for(int i=0;i<size;i++)
			{
				taskList.get(i).setSupportBreakpoint(isSupportBreakpoint);
			}
		}
		this.isSupportBreakpoint=isSupportBreakpoint;
	}
	
	
	/**
	 * 切换下载用户
	 * @param userID 用户id
	 */
	public void changeUser(String userID)
	{
		this.userID=userID;
		//获取编辑器
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("UserID", userID);
		editor.commit();
		FileHelper.setUserID(userID);
		// The new ID is saved and passed to FileHelper before recoverData, which stops the old
		// tasks and loads those of this user.
		recoverData(mycontext, userID);
	}
	
	
	/**
	 * 获取用户ID
	 * @return 用户的id
	 */
	public String getUserID()
	{
		return this.userID;
	}
	
	
	/**
	 * 添加任务
	 * @param TaskID   任务ID
	 * @param url      标识符地址
	 * @param filepath 文件
	 * @return 返回-1表示,保存地址已被占用  0 表示id已被占用 1  表示可以成功下载
	 */
	public int addTask(String TaskID,String url,File filepath) 
	{
		// Splits the File into its name and full path and applies the same checks as the string
		// overload.
		return addTask(TaskID, url, filepath.getName(), filepath.getPath());
	}

	/**
	 * 添加任务
	 * @param TaskID   任务ID
	 * @param url      标识符地址
	 * @param fileName 文件名
	 * @param filePath 文件保存路径
	 * @return 返回-1表示,保存地址已被占用  0 表示id已被占用 1  表示可以成功下载
	 */
	public int addTask(String TaskID,String url,String fileName,String filePath) 
	{
		// Without a task ID the file name becomes the ID, so two tasks for the same file name
		// conflict in getAttachmentState.
		if(TaskID==null)
		{
			TaskID=fileName;
		}
		// Any result other than 1 ends the call before a record or loader is created; for example
		// an existing target file returns -1.
		int state=getAttachmentState(TaskID,fileName,filePath);
		if(state!=1)
		{
			return state;
		}
		
		SQLDownLoadFileInfo downloadinfo = new SQLDownLoadFileInfo(); 
		downloadinfo.setUserID(userID);
		downloadinfo.setDownloadSize(0);
		downloadinfo.setFileSize(0);
		downloadinfo.setTaskID(TaskID);
		downloadinfo.setFileName(fileName);
		downloadinfo.setUrl(url);
		downloadinfo.setDownState("0");
		
		// Without an explicit path the file goes to FileHelper's default directory; with one, its
		// parent directory is handed to FileHelper as the temporary directory.
		if(filePath==null)
		{
			downloadinfo.setFilePath(FileHelper.getFileDefaultPath()+"/"+fileName);
		}
		else
		{
			FileHelper.setTempDirPath(new File(filePath).getParent());
			downloadinfo.setFilePath(filePath);
		}
		VideoDownLoader task=new VideoDownLoader(mycontext,downloadinfo,pool,userID,isSupportBreakpoint,true);
		task.setDownLodSuccesslistener(downloadsuccessListener);
		if(isSupportBreakpoint)
		{
			task.setSupportBreakpoint(isSupportBreakpoint);
		}
		else
		{
			task.setSupportBreakpoint(false);
		}
		// The loader starts before the public listener is attached and before it joins taskList.
		task.start();
		task.setDownLoadListener("public", alltasklistener);
		taskList.add(task);
		return 1;
	}
	
	
	/**
	 * 获取文件下载状态
	 * @param TaskID      任务id
	 * @param fileName    文件名称
	 * @param filePath    文件路径
	 * @return 返回-1表示,保存地址已被占用  0 表示id已被占用 1  表示可以成功下载
	 */
	private int getAttachmentState(String TaskID,String fileName,String filePath)
	{
		// The ID check runs first, so a duplicate ID returns 0 even when the target file also
		// exists.
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			if(task.getTaskID().equals(TaskID))
			{
				return 0;
			}
		}
		// The file checked is the one addTask will write, default directory plus name when no path
		// is given, so an existing file is never targeted by a new task.
		if(filePath==null)
		{
			File myfile=new File(FileHelper.getFileDefaultPath()+"/"+fileName);
			if(myfile.exists())
			{
				return -1;
			}
		}
		else
		{
			File myfile2=new File(filePath);
			if(myfile2.exists())
			{
				return -1;
			}
		}
		return 1;
	}
	
	
	
	/**
	 * 删除任务
	 * @param taskID 任务ID
	 */
	public void deleteTask(String taskID) 
	{
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			if(task.getTaskID().equals(taskID))
			{
				// The loader is destroyed before it leaves the list, and the loop stops at once so
				// the shortened list is not indexed further.
				task.destroy();
				taskList.remove(task);
				break;
			}
		}
	}

	
	/**
	 * 获取全部任务ID
	 * @return 全部任务ID
	 */
	public ArrayList<String> getAllTaskID()
	{
		// Copies the IDs in list order; changes to the returned list do not touch taskList.
		ArrayList<String> taskidlist=new ArrayList<String>();
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			taskidlist.add(task.getTaskID());
		}
		return taskidlist;
	}
	
	
	/**
	 * 获取全部任务
	 * @return 获取全部任务
	 */
	public ArrayList<VideoTaskInfo> getAllTask()
	{
		// Builds a fresh snapshot for each task from its current record, including the running
		// flag and download state.
		ArrayList<VideoTaskInfo> tasklist=new ArrayList<VideoTaskInfo>();
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			SQLDownLoadFileInfo sqldownloadinfo=task.getSQLDownLoadInfo();
			VideoTaskInfo taskinfo=new VideoTaskInfo();
			taskinfo.setFileName(sqldownloadinfo.getFileName());
			taskinfo.setOnDownloading(task.isDownLoading());
			taskinfo.setTaskID(sqldownloadinfo.getTaskID());
			taskinfo.setFileSize(sqldownloadinfo.getFileSize());
			taskinfo.setDownFileSize(sqldownloadinfo.getDownloadSize());
			taskinfo.setDownState(sqldownloadinfo.getDownState());
			tasklist.add(taskinfo);
		}		
		return tasklist;
	}
	
	
	/**
	 * 开始单个任务 
	 * @param taskID 任务ID
	 */
	public void startTask(String taskID) 
	{
		// Only the first task with a matching ID is started; an unknown ID does nothing.
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			if(task.getTaskID().equals(taskID))
			{
				task.start();
				break;
			}
		}
	}
	
	
	/**
	 * 停止单个任务
	 * @param taskID   任务ID
	 */
	public void stopTask(String taskID)
	{
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			if(task.getTaskID().equals(taskID))
			{
				task.stop();
				break;
			}
		}
	}
	
	
	/**
	 * 开启全部任务 
	 */
	public void startAllTask() 
	{
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			task.start();
		}
	}

	
	/**
	 * 停止全部任务
	 */
	public void stopAllTask() 
	{
		// Stops every loader but keeps it in the list, so startAllTask or startTask can resume it
		// later.
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			task.stop();
		}
	}
	
	
	
	/**
	 * 设置单个任务的监听器(任务ID TaskID 设置下载监听器) 
	 * @param taskID   任务ID
	 * @param listener 单个任务监听
	 */
	public void setSingleTaskListener(String taskID,VideoDownLoadListener listener)
	{
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			if(task.getTaskID().equals(taskID))
			{
				// The private listener is kept per task, separate from the public one set through
				// setAllTaskListener.
				task.setDownLoadListener("private", listener);
				break;
			}
		}
	}
	
	
	/**
	 * 设置全部任务的监听器(全局-设置下载监听器)
	 * @param listener 全部任务的监听器(全局)
	 */
	public void setAllTaskListener(VideoDownLoadListener listener) 
	{
		// Saved so that loaders created later by addTask or recoverData receive the same public
		// listener.
		this.alltasklistener=listener;
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			task.setDownLoadListener("public", listener);
		}
	}
	
	
	/**
	 * 清空单个任务的监听器
	 * @param taskID   任务ID
	 */
	public void removeDownLoadListener(String taskID)
	{
		VideoDownLoader task=getDownloader(taskID);
		if(task!=null)
		{
			// Removes only the private listener; the public one set for all tasks stays attached.
			task.removeDownLoadListener("private");
		}
	}
	
	
	/**
	 * 清空全部任务的监听器
	 */
	public void removeAllDownLoadListener() 
	{
		int size=taskList.size();
		for(int i=0;i<size;i++)
		{
			VideoDownLoader task=taskList.get(i);
			// Clears only the public listeners; alltasklistener keeps its value and is attached
			// again to tasks created later.
			task.removeDownLoadListener("public");
		}
	}
	
	
	/**
	 * 判断任务是否下载中 
	 * @param taskID 任务ID
	 * @return      true 下载中 false 下载停止
	 */
	public boolean isTaskdownloading(String taskID) 
	{
		// An unknown or null ID counts as not downloading.
		VideoDownLoader task=getDownloader(taskID);
		if(task!=null)
		{
			return task.isDownLoading();
		}
		return false;
	}
	

	 
	/**
	 * 
	 * 根据id查找对应的下载工具
	 * @param TaskID 任务ID
	 * @return 对应的下载工具
	 */
	private VideoDownLoader getDownloader(String TaskID)
	{
		VideoDownLoader downloader=null;
		for(int i=0;i<taskList.size();i++)
		{
			downloader=taskList.get(i);
			// Checking TaskID for null first means a null argument finds no task instead of
			// throwing.
			if(TaskID!=null && TaskID.equals(downloader.getTaskID()))
			{
				return downloader;
			}
		}
		return null;
	}
	
	
	/**
	 * 获取单个任务的信息
	 * @param taskID 任务ID
	 * @return       任务信息
	 */
	public VideoTaskInfo getTaskInfo(String taskID)
	{
		// Returns null when no loader or record exists for the ID.
		VideoDownLoader downloader=getDownloader(taskID);
		if(downloader==null)
		{
			return null;
		}
		SQLDownLoadFileInfo sqldownloadinfo=downloader.getSQLDownLoadInfo();
		if(sqldownloadinfo==null)
		{
			return null;
		}
		// Unlike getAllTask, this snapshot leaves the download state unset.
		VideoTaskInfo taskinfo=new VideoTaskInfo();
		taskinfo.setFileName(sqldownloadinfo.getFileName());
		taskinfo.setOnDownloading(downloader.isDownLoading());
		taskinfo.setTaskID(sqldownloadinfo.getTaskID());
		taskinfo.setDownFileSize(sqldownloadinfo.getDownloadSize());
		taskinfo.setFileSize(sqldownloadinfo.getFileSize());
		return taskinfo;
	}

}
