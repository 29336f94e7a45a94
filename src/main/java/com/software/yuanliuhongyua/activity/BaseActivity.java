package com.software.yuanliuhongyua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.software.yuanliuhongyua.MyApp;

/**
 * Subclasses must call setContentView inside initViews, because setListener runs right after and
 * looks up views.
 */
public abstract class BaseActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.getInstance().addInstance(this);
		initViews();
		setListener();
	}
	
	public abstract void initViews();
	
	public abstract void setListener();
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; other keys, such as volume, go on to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
