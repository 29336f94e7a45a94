/*
 * Shows the contact screen under a red title bar. Back closes it, and the contact image opens
 * ImageActivity. The three phone TextViews share one click path that takes the number from the
 * view's own text and starts a call or dial intent.
 */
package com.software.yuanliuhongyua.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.view.ScaleImageView;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btnBack;
	private TextView tvTitle;
	private ScaleImageView ivContact;
	private TextView tvMainTel;
	private TextView tvTechTel;
	private TextView tvSaleTel;
	private RelativeLayout rlTitle;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_about_us);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMainTel = (TextView) findViewById(R.id.tvMianTel);
		tvTechTel = (TextView) findViewById(R.id.tvTechTel);
		tvSaleTel = (TextView) findViewById(R.id.tvSaleTel);
		ivContact = (ScaleImageView) findViewById(R.id.ivContact);
		tvTitle.setText("联系我们");
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));

		btnBack.setVisibility(View.VISIBLE);
	}

	@Override
	public void setListener() {
		btnBack.setOnClickListener(this);
		ivContact.setOnClickListener(this);
		tvMainTel.setOnClickListener(this);
		tvTechTel.setOnClickListener(this);
		tvSaleTel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.ivContact:
			Intent intent =new Intent(this,ImageActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMianTel:
		case R.id.tvSaleTel:
		case R.id.tvTechTel:
			TextView tv = (TextView) v;
			String content = tv.getText().toString().trim();
			if(!TextUtils.isEmpty(content)){
				// Only an ASCII colon splits the text: "Tel:12345" gives {"Tel", "12345"}, and
				// "12345" is dialled. A full-width colon, a missing colon or a second colon leaves
				// a length other than 2, and the click does nothing.
				String[] arr = content.split(":");
				// String.split drops trailing empty parts, so "Tel:" yields one element and is
				// ignored rather than dialling an empty number.
				if(arr.length==2){
					String num = arr[1];
					Uri callUri = Uri.parse("tel:"+num);
					// ACTION_CALL dials immediately and needs the CALL_PHONE permission; until it
					// is granted, the dialer opens with the number instead.
					Intent callIntent = new Intent(checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
							== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL,callUri);
					startActivity(callIntent);
				}
			}
			break;
		default:
			break;
		}
	}

}
