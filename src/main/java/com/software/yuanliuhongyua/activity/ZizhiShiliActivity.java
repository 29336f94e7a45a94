/*
 * Shows a swipeable gallery of captioned images in a full-screen pager with a dot indicator, under
 * a title bar whose back button closes the screen. onCreate first fills the item list, then
 * attaches an adapter that reads that list for its page count and pages, and finally links the
 * indicator to the pager. Nothing changes the list afterwards, so the page count stays fixed while
 * the activity lives.
 */
package com.software.yuanliuhongyua.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.MyApp;
import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.bean.ImageContent;
import com.software.yuanliuhongyua.fragment.ImageFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业简介
 */
public class ZizhiShiliActivity extends FragmentActivity implements View.OnClickListener {

	
    private TextView tvTitle;
    private RelativeLayout rlTitle;
    private Button btnBack;
	
	private ViewPager pager;
	private CirclePageIndicator indicator;
	private List<ImageContent> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new);
		MyApp.getInstance().addInstance(this);
		// initData must run before the adapter is attached, because the adapter reads list in
		// getCount and getItem and the pager may query it as soon as it is set; otherwise list
		// would still be null.
		initData();
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImageAdapter(getSupportFragmentManager()));
		// This comes after setAdapter because the indicator takes its page count from the pager's
		// adapter.
		indicator.setViewPager(pager);
		
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("企业简介");
        rlTitle= (RelativeLayout) findViewById(R.id.rlTitle);
        btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));
        // The activity is the only click listener registered here, so onClick can finish on any
        // click without checking which view was pressed.
        btnBack.setOnClickListener(this);
		
		
	}
	
	private void initData() {
		// Page index equals list index: page 0 shows bean1, and the 14 items added below put the
		// last page at index 13.
		list = new ArrayList<ImageContent>();
		ImageContent bean1 = new ImageContent(R.drawable.b1,"公司外景", "星河企业是国家级高新技术企业，以研发、生产、经营多层瓷介电容器等电子元器件为主营业务。总部设在北京，13个分支机构遍布全国11个省区。年销售额近5亿元，年纳税额5200万元。连续多年保持快速增长。");
		ImageContent bean2 = new ImageContent(R.drawable.b2,"20周年庆典", "企业宗旨：发展企业，有益员工，服务社会，报效祖国\n企业精神：团结进取，认真求实\n企业目标：打造知名品牌，创建一流企业");
		ImageContent bean3 = new ImageContent(R.drawable.b3,"先进的多层瓷介电容器生产线", "");
		ImageContent bean5 = new ImageContent(R.drawable.b5,"成立瓷料研究中心，并努力成为国家级技术中心", "公司正加大投入力度，由高学历、高素质、经验丰富的专家型人才带队，开展最基础的瓷料的研究开发，从产品到瓷料，继续深入向前推进，赶超世界先进水平。");
		ImageContent bean6 = new ImageContent(R.drawable.b17,"取得多项科技成果", "拥有专利19项，同时还有十多项专利在申请当中，并在持续保持高速增长。\n截至目前，公司已经承担了14项国家级科研项目和15项政府扶持项目，科研技术水平得到进一步提高。\n完成数十项企业内部科研立项，涵盖了多层瓷介电容器的众多系列、规格，并进行新产品的研究和储备。");
		ImageContent bean7 = new ImageContent(R.drawable.b6,"开放式办公环境", "");
		ImageContent bean8 = new ImageContent(R.drawable.b7,"企业愿景", "20年前，我们脚踏实地、白手起家、拼搏进取，取得了今天的成绩；\n站在新的起点，我们仍将豪情满怀；\n在国家政策的正确指引下，伴随着整个社会的发展和进步；\n在中华民族伟大复兴和崛起的道路上；\n实现“中国梦”；\n同时，也将实现我们的“星河梦”\n——20年后，把星河发展成为知名的跨国企业！"
				+ "为国争光！");
		ImageContent bean9 = new ImageContent(R.drawable.b8,"国高新证书", "");
		ImageContent bean10 = new ImageContent(R.drawable.b9,"百强企业证书", "");
		ImageContent bean11 = new ImageContent(R.drawable.b10,"成长性十强证书", "");
		ImageContent bean12 = new ImageContent(R.drawable.b11,"十佳标兵企业", "");
		ImageContent bean13 = new ImageContent(R.drawable.b12,"内刊优秀奖", "");
		ImageContent bean14 = new ImageContent(R.drawable.b13,"丰台区文明单位", " ");
		ImageContent bean15 = new ImageContent(R.drawable.b14,"《科技日报》刊登稿", " ");
		
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		
		list.add(bean5);
		list.add(bean6);
		list.add(bean7);
		list.add(bean8);
		list.add(bean9);
		list.add(bean10);
		list.add(bean11);
		list.add(bean12);
		list.add(bean13);
		list.add(bean14);
		list.add(bean15);
		
	}

	/**
	 * FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem runs
	 * only when a position has no fragment yet, not on every swipe.
	 */
	private class ImageAdapter extends FragmentPagerAdapter {
		
		public ImageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// position runs from 0 to getCount() - 1, so list.get stays in range while list is
			// unchanged.
			return new ImageFragment(list.get(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	@Override
	public void onClick(View v) {
		// Closes this screen and returns to the one that launched it.
		finish();
	}
}
