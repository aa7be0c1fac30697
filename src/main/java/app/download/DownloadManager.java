/*
 * Keeps one shared registry of download tasks, keyed by the MD5 of their URL, and runs each task
 * on a fixed pool of three worker threads. It passes the worker's callbacks to registered
 * listeners through a Handler. startDownload builds a task and enqueues it, and the DownloadWorker
 * reports back through the DownloadObserver methods. For a finished or failed download, the posted
 * runnable removes the task from the map and then notifies listeners. Alongside this are APK
 * helpers that check a cached archive's age and version, read its label and package name, compare
 * installed versions, install through a FileProvider URI and launch an app.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.gardetec.noon.Game;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.net.CryptoUtil;
import app.util.FileUtils2;

import okhttp3.Call;

import transfer.DownloadStatus;
import transfer.DownloadWorker;
import transfer.DownloadTask;
import transfer.DownloadObserver;
import transfer.DownloadListener;

public class DownloadManager implements DownloadObserver{

	public static volatile DownloadManager instance;

	/**
	 * Creates the single manager lazily under the class lock, so the thread making the first call
	 * decides which Looper every listener callback is posted to.
	 */
	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}

		return instance;
	}

	public Handler handler;
	public final ExecutorService executor;
	public final Map tasks = new HashMap<>();
	public final Map calls = new HashMap<>();
	public final LinkedList listeners = new LinkedList<>();

	public DownloadManager() {
		getHandler();
		// With three core threads, three maximum threads and an unbounded queue, at most three
		// downloads run at once and later tasks wait in FIFO order.
		executor = new ThreadPoolExecutor(
				3, 3, 0L,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
	}


	/**
	 * 添加下载队列
	 */
	public final void enqueue(DownloadTask task) {
		// The task must be stored before its status is notified, because notifyStatus looks it up
		// by id only when the posted runnable runs and does nothing if it is absent.
		tasks.put(task.getId(),task);
		task.setStatus(DownloadStatus.QUEUED);
		notifyStatus(task.getId());
		executor.execute(new DownloadRunnable(task,this));
	}

	public class DownloadRunnable implements Runnable{

		public DownloadTask task;
		public DownloadObserver listener;

		public DownloadRunnable(DownloadTask task,DownloadObserver listener) {
			this.task=task;
			this.listener=listener;
		}

		@Override
		public void run() {
			// Each run creates a new worker, which reports connecting, progress, finish and
			// failure back to this manager as its observer.
			new DownloadWorker().download(task,listener);
		}
	}

	@Override
	public void connecting(DownloadTask task) {
		if (listeners != null) {
			getHandler().post(new Runnable() {
				public void run() {
					Iterator itr = listeners.iterator();
					while (itr.hasNext()) {
						DownloadListener l = (DownloadListener) itr.next();
						l.onConnecting(task.getId());
					}
				}
			});
		}
	}

	public final Handler getHandler() {
		if (handler == null) {
			// Binds to the Looper of the calling thread; the constructor calls this first, so the
			// handler is fixed at creation.
			handler = new Handler(Looper.myLooper());
		}
		return handler;
	}

	@Override
	public void downloadFailure(DownloadTask task,int statusCode, String reason) {

		if (listeners != null) {
			getHandler().post(new Runnable() {
				public void run() {
					// Removing the entry here frees the id, so getDownloadTaskId stops reporting
					// it and startDownload can create a fresh task for the same URL.
					tasks.remove(task.getId());
					Iterator itr = listeners.iterator();
					while (itr.hasNext()) {
						DownloadListener l = (DownloadListener) itr.next();
						l.onFailure(task.getId(),statusCode, reason);
					}
				}
			});
		}
	}

	@Override
	public void downloadFinished(DownloadTask task,File file) {

		if (listeners != null) {
			getHandler().post(new Runnable() {
				public void run() {
					tasks.remove(task.getId());
					Iterator itr = listeners.iterator();
					while (itr.hasNext()) {
						DownloadListener l = (DownloadListener) itr.next();
						l.onFinished(task.getId(),file);
					}
				}
			});
		}
	}

	@Override
	public void downloadProgress(DownloadTask task,long done, long total, int percent) {

		if (listeners != null) {
			// Progress updates leave the task in the map, since the download is still running.
			getHandler().post(new Runnable() {
				public void run() {
					Iterator itr = listeners.iterator();
					while (itr.hasNext()) {
						DownloadListener l = (DownloadListener) itr.next();
						l.onProgress(task.getId(),done, total, percent);
					}
				}
			});
		}
	}

	public final void notifyStatus(final String id) {
		if (listeners != null) {
			getHandler().post(new Runnable() {
				public void run() {
					// The status is read when the runnable runs, not when notifyStatus was called,
					// so a task removed in between produces no callback at all.
					DownloadTask task= (DownloadTask) tasks.get(id);
					if(task==null) return ;
					final DownloadStatus stateType = task.getStatus();
					switch (stateType) {
						case CONNECTING: {
							Iterator itr = listeners.iterator();
							while (itr.hasNext()) {
								DownloadListener l = (DownloadListener) itr.next();
								l.onConnecting(id);
							}
							break;
						}
						case QUEUED:{
							Iterator itr = listeners.iterator();
							while (itr.hasNext()) {
								DownloadListener l = (DownloadListener) itr.next();
								l.onWait(id);
							}
							break;
						}
						// STOP and FAILED both reach listeners as onFailure with code 0, and only
						// the fixed reason text tells them apart.
						case STOP:{
							Iterator itr = listeners.iterator();
							while (itr.hasNext()) {
								DownloadListener l = (DownloadListener) itr.next();
								l.onFailure(id,0,"停止下载");
							}
							break;
						}
						case FAILED:{
							Iterator itr = listeners.iterator();
							while (itr.hasNext()) {
								DownloadListener l = (DownloadListener) itr.next();
								l.onFailure(id,0,"下载失败");
							}
							break;
						}
						// Any other status produces no callback.
						default:
							break;
					}
				}
			});
		}
	}

	/**
	 * Returns the cached file named by the argument plus ".apk" only if getApkVersionCode accepts
	 * it; empty input or any rejection returns null, and a stale file is deleted as a side effect.
	 */
	public File existApk(String pkgUrl){
		File apkFile=null;
		if(TextUtils.isEmpty(pkgUrl)){
			return apkFile;
		}

		File file = new File(FileUtils2.getApkCachePath(),pkgUrl + ".apk");
		int code = getApkVersionCode(Game.getInstance().getContext(),file);
		if (code > -1) {
			apkFile = file;
		}
		return apkFile;
	}

	public String getApkAppName(File file) {
		String appName = null;
		if (file != null && file.exists()) {
			Context context = Game.getInstance().getContext();
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
				if (info != null) {
					appName = info.applicationInfo.loadLabel(pm).toString();
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return appName;
	}

	public String getApkName(String pkgUrl) {
		// Falls back to the hex MD5 of the URL, the same digest used as the task id, with ".apk"
		// appended.
		return CryptoUtil.md5(pkgUrl) + ".apk";
	}

	public String getApkName(String pkgUrl,String pkgName) {
		// A non-empty package name wins: "pkg" gives "pkg.apk"; otherwise the URL digest names the
		// file.
		if(!TextUtils.isEmpty(pkgName)){
			return  pkgName+".apk";
		}else{
			return getApkName(pkgUrl);
		}
	}

	public String getApkPackageName(String path) {
		return getApkPackageName(new File(path));
	}

	public String getApkPackageName(File file) {
		String packageName = null;
		if (file != null && file.exists()) {
			Context context = Game.getInstance().getContext();
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
				if (info != null) {
					packageName = info.packageName;
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return packageName;
	}

	public int getApkVersionCode(Context context, File file) {
		if (file == null) {
			return -1;
		}

		if (!file.isFile() || !file.exists() || !FileUtils2.isZipFile(file)) {
			return -1;
		}

		long lastModified = file.lastModified();
		// Age in whole hours by integer division: a file modified 5 h 59 min ago yields 5 and is
		// kept, while one modified 6 h ago yields 6.
		long time = (System.currentTimeMillis() - lastModified) / (1000 * 60 * 60);

		// cached apk older than 6 hours is discarded
		if (time >= 6) {
			file.delete();
			return -1;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(),
					PackageManager.GET_ACTIVITIES);
			// getPackageArchiveInfo returns null for an archive it can't parse, so the dereference
			// throws and the catch below turns that into -1.
			return info.versionCode;
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	public String getDownloadTaskId(String pkgUrl) {
		if (TextUtils.isEmpty(pkgUrl)) {
			return null;
		}
		// Uses the same id startDownload assigns, and returns it only while a task for this URL is
		// still in the map.
		String taskId=CryptoUtil.md5(pkgUrl);
		DownloadTask task_ = (DownloadTask)tasks.get(taskId);
		if (task_ != null) {
			return  taskId;
		}
		return  null;
	}

	public void installApk(Context context, File apkFile) {
		try {
			Intent installIt = new Intent("android.intent.action.VIEW");
			installIt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// getUriForFile throws if no provider with this authority covers the file; the catch
			// only prints the error, so no installer opens.
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
			installIt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			installIt.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(installIt);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public boolean isDownloadIng(String pkgUrl) {
		if (TextUtils.isEmpty(pkgUrl)) {
			return false;
		}
		// Uses the argument itself as the map key, so this is true only when it equals a stored
		// task id.
		DownloadTask task_ = (DownloadTask)tasks.get(pkgUrl);
		if (task_ != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isInstallApk(Context context, String pkgName) {
		return this.isInstallApk(context, pkgName, 0);
	}

	/**
	 * first 是否安装过 ，second 安装的版本号是否和要安装的一样
	 * */
	public Pair<Boolean,Boolean> isInstallApkState(Context context, String pkgName,int versionCode) {
		if (TextUtils.isEmpty(pkgName)) {
			return new Pair<>(false,false);
		} else {
			try {
				// Example with installed versionCode 12: a request for 12 gives (true,true), 11
				// gives (true,false), 0 gives (true,false); a missing package throws and gives
				// (false,false).
				PackageInfo packageinfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
				if(versionCode<=0){
					return new Pair<>(true,false);
				}else{
					return new Pair<>(true,versionCode == packageinfo.versionCode);
				}
			} catch (Throwable ex) {
				return new Pair<>(false,false);
			}
		}
	}

	public boolean isInstallApk(Context context, String pkgName,int versionCode) {
		if (TextUtils.isEmpty(pkgName)) {
			return false;
		} else {
			try {
				PackageInfo packageinfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
				// A versionCode of zero or less accepts any installed version; getPackageInfo
				// throws for an absent package, which is caught and returns false.
				if(versionCode<=0){
					return true;
				}else{
					return versionCode == packageinfo.versionCode;
				}
			} catch (Throwable ex) {
				return false;
			}
		}
	}

	public void openApp(Context context, String pkgName) {
		if (TextUtils.isEmpty(pkgName)) {
			return;
		}
		try {
			PackageManager pm = context.getPackageManager();
			// This is null when the package has no launchable activity, and then nothing is
			// started.
			Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
			if (launchIntent != null) {
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public void registerDownloadListener(DownloadListener listener) {
		// Listeners are notified in registration order and duplicates aren't filtered, so
		// registering twice doubles every callback.
		this.listeners.add(listener);
	}

	/**
	 * url 下载URl
	 * fileName 下载完成后保存的名字
	 * */
	public String startDownload(String url,String fileName) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// The same URL always maps to the same id, so a repeat request returns null while its task
		// is downloading; otherwise the old entry is replaced by a new task.
		String taskId=CryptoUtil.md5(url);
		DownloadTask task_ = (DownloadTask)tasks.get(taskId);
		if (task_ != null) {
			if(task_.isDownload()){
				//正在下载，不用下载了
				return null;
			}
			tasks.remove(taskId);
		}

		final DownloadTask task=new DownloadTask();

		task.setUrl(url);
		task.setId(taskId);
		task.setDownDirPath(FileUtils2.getApkCachePath());
		task.setFileName(fileName);

		enqueue(task);
		return taskId;
	}

	public void stopDownload(String taskid) {
		if (TextUtils.isEmpty(taskid)) {
			return;
		}

		DownloadTask task_ = (DownloadTask)tasks.get(taskid);
		if (task_ != null) {
			task_.setStatus(DownloadStatus.STOP);
			// Only a Call stored in calls under this id can be cancelled; it is removed after
			// cancelling.
			Call call = (Call)calls.get(taskid);
			if (call != null) {
				call.cancel();
				calls.remove(taskid);
			}
			// Reporting through downloadFailure posts both the removal of the task and an
			// onFailure with code 0 to every listener.
			downloadFailure(task_, 0, "停止下载");
		}
	}

	public void unRegisterDownloadListener(DownloadListener listener) {
		// LinkedList.remove drops only the first matching registration.
		this.listeners.remove(listener);
	}
}
