/*
 * Downloads an APK from the URL in the start intent into a download folder on external storage,
 * shows progress in an ongoing notification, and opens the system installer on success.
 * onStartCommand resolves the target file and posts the notification. It then starts two threads:
 * one streams the HTTP body to disk and writes the shared progress field, and the other redraws
 * the notification from that field every 300 ms. The download thread reports finish or failure to
 * mHandler, which sets isStopUpdate so the redraw thread exits, then stops the service.
 */
package com.galravio.gzjobs.business.ui.version;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galravio.gzjobs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 版本下载service
 */
@SuppressLint("HandlerLeak")
public class DownVersionService extends Service{

	private static final String TAG="DownVersionService";
	public static final String DOWNURL="downUrl";//携带下载的地址
	/**
	 * Every notify call uses this id, so each update replaces the same notification instead of
	 * adding a new one.
	 */
	private static final int notifyId=17716;//notify的id不与其他冲突即可
	private String downUrl;
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;
	
	private String mSavePath;
	/**
	 * Holds a percentage from 0 to 100, written by the download thread and read by the redraw
	 * thread.
	 */
	private int progress;  //记录当前progress
	/**
	 * volatile so the redraw thread sees the flag that mHandler sets on another thread.
	 */
	private volatile boolean isStopUpdate;  //是否停止更新了
	/**
	 * The name is fixed, so each download overwrites the previous APK at the same path.
	 */
	private String fileName = "gyjw.apk";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "into onStartCommand()");
		// A null intent skips the download and the notification entirely.
		if (null!=intent) {
			downUrl=intent.getStringExtra(DOWNURL);
			// createApkFile returns null only when external storage is not mounted, and that case
			// ends in the toast below.
			if (createApkFile()!=null) { //创建文件成功
				// The notification must exist before the threads start, because the redraw thread
				// and mHandler both use notify.
				initNotification(0,100);
				new downloadApkThread().start();
				new Thread(new VersionRunnable()).start();
			} else {
				Toast.makeText(getApplicationContext(), "文件创建失败，无法进行升级", Toast.LENGTH_LONG).show();
			}
			
			Log.d(TAG, "downUrl "+downUrl);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 检测sdcard创建对应的文件
	 */
	private File createApkFile(){
		File myTmpFile = null;  
		String state = Environment.getExternalStorageState();  
		if (state.equals(Environment.MEDIA_MOUNTED)) {  
			String myPath = Environment.getExternalStorageDirectory()+"/";  
			mSavePath = myPath + "download";  
			File fp = new File(mSavePath);  
			if (!fp.exists()) {  
				fp.mkdir();  
			}  
			// Only the path is built here; the FileOutputStream in the download thread creates the
			// file.
			myTmpFile = new File(mSavePath, fileName);  
		}
		
		return myTmpFile;  
	}

	
	/**
	 * 开线程下载
	 */
	private class downloadApkThread extends Thread{

			@Override
			public void run() {
				URL url=null;
				 int count = 0;
				InputStream inputStream=null;
				OutputStream fileOut=null;
				try {
					url = new URL(downUrl);
		            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		            conn.connect();
		            // getContentLength gives -1 when the server sends no length, and then progress
		            // stays at its last value.
		            int length = conn.getContentLength();
		            Log.d(TAG, "length "+length);
		            inputStream = conn.getInputStream();
		            
		            File apkFile = new File(mSavePath, fileName);
		            fileOut = new FileOutputStream(apkFile);
		            byte[] buf = new byte[1024];
		            int len = 0;
		            while ((len = inputStream.read(buf)) != -1) {
		                count += len;
		                fileOut.write(buf, 0, len);
		                //设置进度
		                if (length > 0) {
		                	// The double cast avoids integer division. For example, count 512000
		                	// of length 1024000 gives 0.5 × 100 = 50.
		                	progress = (int) (((double)count / length) * 100);
		                }
		                // 长度未知时读到流结束为止
		    			if (length > 0 && count >= length) {
		                	// With a known length, reading stops as soon as the reported byte
		                	// count is reached, even if the stream has not ended.
		                	break;
		                }
		            }
		            //下载完成
		            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				} catch (IOException e) {
					e.printStackTrace();
					// Any network or file error, including one after a partial write, is routed to
					// the failure branch.
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				}finally{
					if (null!=inputStream) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					if (null!=fileOut) {
						try {
							// Flushing before close pushes any buffered bytes to the file before
							// the installer can read it.
							fileOut.flush();
							fileOut.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					}
				}
			}
	}
	
	/**
	 * Created without a looper argument, the handler runs on the thread that built the service, so
	 * the Toast and startActivity calls below run there.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				Log.d(TAG, "下载进度更新");
				// arg1 is divided by arg2 as doubles. For example, 300 of 1200 gives 0.25, stored
				// as 25.
				double progressDouble = (double)msg.arg1/msg.arg2;
				progress=(int)(progressDouble*100);
				Log.d(TAG, "progress :"+progress);
				break;
			case DOWNLOAD_FINISH:
				Log.d(TAG, "下载进完成");
				// Clearing the ongoing flag lets the user swipe the notification away.
				notify.flags &= ~Notification.FLAG_ONGOING_EVENT;
				// The notification is re-posted with a tap-to-install action, and the installer is
				// also opened immediately.
				setClickNotify();//跳转到安装页面
				installApk();
				isStopUpdate=true;
				stopSelf();
				break;
			case DOWNLOAD_FAIL:
				
				// The partial file is removed so a truncated APK is never offered for install.
				File file = new File(mSavePath, fileName);
				if (file!=null&&file.exists()) {
					file.delete();
				}
				notify.flags &= ~Notification.FLAG_ONGOING_EVENT;
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId, notify);
				isStopUpdate=true;
				stopSelf();
				Toast.makeText(DownVersionService.this, "文件下载失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * 调用系统安装
	 */
	private void installApk(){
		Intent data=getInstallIntent();
		if (null!=data) {
			startActivity(data);
		}
	}
	
	/**
	 * 获取安装的Intent
	 */
	private Intent getInstallIntent(){
		// Returns null when the APK file is absent, and installApk then does nothing.
		Intent intent =null;
		File apkfile = new File(mSavePath, fileName);
		if (apkfile.exists()) {
			Uri uri = Uri.fromFile(apkfile);
			intent = new Intent(Intent.ACTION_VIEW);
			// Starting an activity from a Service context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
		}
		
		return intent;
	}
	
	
	private Notification notify;
	
	/**
	 * 初始化notification
	 */
	private void initNotification(int maxProgress,int progress){
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContent(initRemoteViews(maxProgress, progress))
				.setWhen(System.currentTimeMillis())
				.setOngoing(true)// true，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,
				.setSmallIcon(R.drawable.ic_launcher);// 设置通知小ICON
		notify = mBuilder.build();
		// With auto-cancel set, tapping the notification dismisses it once the ongoing flag is
		// cleared.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(notifyId, notify);
	}
	
	/**
	 * 初始化remoteViews
	 */
	private RemoteViews initRemoteViews(int maxProgress,int progress ) {
		RemoteViews view_version = new RemoteViews(getPackageName(),
				R.layout.verson_update_layout);// 绑定自定义布局
		view_version.setImageViewResource(R.id.versionIcon, R.drawable.ic_launcher);// 图片
		view_version.setTextViewText(R.id.versionTitle, "贵大求职");// 标题
		view_version.setTextViewText(R.id.versionProgressText, "0%");//进度百分比
		view_version.setProgressBar(R.id.versionProgressBasr, maxProgress, progress, false);
		return view_version;
	}
	
	
	class VersionRunnable implements Runnable{

		@Override
		public void run() {
			// The notification is drawn before the stop flag is checked, so it is redrawn once
			// more after completion. An interrupt is caught and the loop keeps going.
			while (true) {
				try {
					updateNotification(progress, 100);
					if (isStopUpdate) {
						return;
					}
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * 更新进度条
	 */
	private void updateNotification(int progress,int maxProgress){
		if (maxProgress!=0) {
			// Progress is already a percentage and maxProgress is 100, so 42 gives 42 / 100.0 ×
			// 100 = 42, shown as "42%". A maxProgress of 0 skips the update.
			int currentPercent = (int) ((progress / (double) maxProgress) * 100);  
			String percentStr = currentPercent+"%";	
			// This edits the RemoteViews inside notify in place and re-posts it under the same id.
			RemoteViews view_version = notify.contentView;
			view_version.setTextViewText(R.id.versionProgressText, percentStr);
			view_version.setProgressBar(R.id.versionProgressBasr, maxProgress, progress, false);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(notifyId, notify);
		}
	}
	
	
	/**
	 * 设置notification的点击动作
	 */
	private void setClickNotify() {
		// Request code 0 with FLAG_UPDATE_CURRENT updates any existing matching PendingIntent with
		// this install intent.
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, getInstallIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notify.contentIntent = contentIntent;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(notifyId, notify);
	}

}
