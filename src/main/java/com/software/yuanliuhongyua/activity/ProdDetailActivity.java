/*
 * Shows one product's specification taken from the shared Constant.tempInfo, filling a fixed set
 * of labels once when the views are built. The back button finishes the screen. setListener needs
 * initViews to have run first, since btnBack is only looked up there and would otherwise be null.
 */
package com.software.yuanliuhongyua.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.DBInfo;

public class ProdDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rlTitle;
	private TextView tvProdName;
	private TextView tvQuality;
	private TextView tvVoltage;
	private TextView tvSize;
	private TextView tvNominalCapacity;
	private TextView tvCapacity;
	private TextView tvMinTemp;
	private TextView tvMaxTemp;
	private TextView tvAllowBias;
	private TextView tvTempFeature;
	private TextView tvExecuteStandard;
	private TextView tvGenSpec;
	private TextView tvTechCondition;
	private TextView tvMediumMateria;
	private TextView tvPolar;
	private TextView tvTitle;
	private Button btnBack;
	
	private DBInfo info;
	
	@Override
	public void initViews() {
		setContentView(R.layout.product_detail);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));
		
		tvProdName = (TextView) findViewById(R.id.tvProdName);
		tvQuality = (TextView) findViewById(R.id.tvQuality);
		tvVoltage = (TextView) findViewById(R.id.tvVoltage);
		tvSize = (TextView) findViewById(R.id.tvSize);
		tvNominalCapacity = (TextView) findViewById(R.id.tvNominalCapacity);
		tvCapacity = (TextView) findViewById(R.id.tvCapacity);
		tvMinTemp = (TextView) findViewById(R.id.tvMinTemp);
		tvMaxTemp = (TextView) findViewById(R.id.tvMaxTemp);
		tvAllowBias = (TextView) findViewById(R.id.tvAllowBias);
		tvTempFeature = (TextView) findViewById(R.id.tvTempFeature);
		tvGenSpec = (TextView) findViewById(R.id.tvGenSpec);
		tvExecuteStandard = (TextView) findViewById(R.id.tvExecuteStandard);
		tvTechCondition = (TextView) findViewById(R.id.tvTechCondition);
		tvMediumMateria = (TextView) findViewById(R.id.tvMediumMateria);
		tvPolar = (TextView) findViewById(R.id.tvPolar);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		
		// Uses whatever Constant.tempInfo holds at this point; if it is null, the labels keep
		// their layout text and the title is left as the layout sets it.
		info = Constant.tempInfo;
		if(info != null) {
			// setTextSize(float) takes scaled pixels, so the title is 16 sp and shows the
			// order-norm type.
			tvTitle.setTextSize(16);
			tvTitle.setText(info.getOrderNormType());
			tvProdName.setText(info.getProductName());
			tvQuality.setText(info.getQuality());
			tvVoltage.setText(info.getVoltage());
			tvSize.setText(info.getSize());
			tvNominalCapacity.setText(info.getNominalCapacity());
			tvCapacity.setText(info.getCapacity());
			tvMinTemp.setText(info.getMinTemp());
			tvMaxTemp.setText(info.getMaxTemp());
			tvAllowBias.setText(info.getAllowBias());
			tvTempFeature.setText(info.getTempFeature());
			tvGenSpec.setText(info.getExecuteStandard());
			tvExecuteStandard.setText(info.getGenSpec());
			tvTechCondition.setText(info.getTechCondition());
			tvMediumMateria.setText(info.getMediumMateria());
			tvPolar.setText(info.getPolarity());
		}
	}

	@Override
	public void setListener() {
		btnBack.setOnClickListener(this);
	}

	/**
	 * btnBack is the only view given this listener, so any click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
