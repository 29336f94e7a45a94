/*
 * Shows the splash layout, stores the screen size in MyApp and reads a launch counter in onCreate,
 * then runs one background task from onStart. If the database file already exists, the task waits
 * 1.5 seconds; if not, it copies the database and two images from raw resources. Back on the main
 * thread, it adds three starter records on the first run, increments and stores the counter,
 * starts NewMainActivity and finishes itself.
 */
package com.software.yuanliuhongyua;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.bean.RecordItem;
import com.software.yuanliuhongyua.db.DBInfo;
import com.software.yuanliuhongyua.db.RecordDAO;
import com.software.yuanliuhongyua.utils.FileUtils;
import com.software.yuanliuhongyua.utils.LogUtil;
import com.software.yuanliuhongyua.utils.PrefUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity{
	
	private static final String DB_NAME = "yl.db";
	private static final String IMG_NAME = "long.jpg";
	private static final String SUBWAY_IMG_NAME = "img_subway.jpg";
	/**
	 * DB_PATH plus DB_NAME must name the same file that checkDataBase tests, or the copy would
	 * repeat on every launch.
	 */
	private static final String DB_PATH = "/data/data/com.software.yuanliuhongyua/databases/";
	private static final String IMG_PATH = "/data/data/com.software.yuanliuhongyua/files/";
	private static final String TAG = "SplashActivity";
    /**
     * Read once in onCreate and written back, one higher, in onPostExecute, so each completed
     * splash adds exactly one.
     */
    private int useCount = 0;
    private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int W = dm.widthPixels;//取得屏幕宽度
		int H = dm.heightPixels;//取得屏幕高度
		MyApp.getInstance().setScreenWidth(W);
		MyApp.getInstance().setScreenHeight(H);
        // If the stored count is 0, it is written as 0 again here and becomes 1 once the splash
        // hands off; a count of 4 becomes 5.
        useCount = PrefUtils.getInt("useCount");
        LogUtil.e(TAG, "useCount=" + useCount);

        if (useCount == 0){
            PrefUtils.putInt("useCount", 0);
        }
	}


    //另外实现 初始化 记录状态
    private void initRecordStatus() {
        //判断 初始化的标志
        boolean isInited = PrefUtils.getBoolean("init", false);
        // The "init" preference is set only after all three inserts, so the starter records "项目1"
        // to "项目3" are added on one launch only, each stamped with the time of that launch.
        if (!isInited){
            List<DBInfo> infoList = new ArrayList<DBInfo>();
            RecordItem item1 = new RecordItem("项目1", System.currentTimeMillis(), infoList);
            RecordItem item2 = new RecordItem("项目2", System.currentTimeMillis(), infoList);
            RecordItem item3 = new RecordItem("项目3", System.currentTimeMillis(), infoList);

            RecordDAO.getInstance(this).insert(item1);
            RecordDAO.getInstance(this).insert(item2);
            RecordDAO.getInstance(this).insert(item3);

            //保持初始化标志(true)
            PrefUtils.putBoolean("init", true);
        }

    }

    @Override
	protected void onStart() {
		super.onStart();
        // One task per launch: coming back to the splash during the wait starts no second one.
        if (started) {
            return;
        }
        started = true;

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Only the database file decides the branch, so a missing image alone never
                // triggers a copy, and the time spent copying takes the place of the 1.5 second
                // wait.
                if(checkDataBase()){
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        // All three copies share one try block, so an IOException on one skips
                        // those after it; the task still returns, and the app goes on to the main
                        // screen.
                        FileUtils.copyFile(SplashActivity.this, DB_PATH, DB_NAME, R.raw.yl);
                        FileUtils.copyFile(SplashActivity.this, IMG_PATH, IMG_NAME, R.raw.img_app_guide);
                        FileUtils.copyFile(SplashActivity.this, IMG_PATH, SUBWAY_IMG_NAME, R.raw.img_subway);
                        Log.e(TAG, "copy DB");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // onPostExecute runs only after doInBackground returns, so the copied database
                // file is already in place when the starter records are inserted.
                initRecordStatus();
                useCount = useCount + 1;
                PrefUtils.putInt("useCount", useCount);
                Intent intent = new Intent(SplashActivity.this,NewMainActivity.class);
                startActivity(intent);
                // Finishing after startActivity takes the splash off the back stack, so Back from
                // the main screen does not return here.
                finish();
            }
        };
        task.execute();
		
	}
	
	
	
	public boolean checkDataBase(){
		try{
			File file = new File("/data/data/com.software.yuanliuhongyua/databases/yl.db");
			
			// Only the database file's existence is returned; the subway image is checked just for
			// the log.
			boolean result = file.exists();
			LogUtil.e(TAG, "数据库存在吗="+result);
            File subwayImage = new File("/data/data/com.software.yuanliuhongyua/files/img_subway.jpg");
            LogUtil.e(TAG, SUBWAY_IMG_NAME+"="+subwayImage.exists());
			return result;
		}catch(SQLiteException e){
			e.printStackTrace();
		}
 	    return false;
	}

}
