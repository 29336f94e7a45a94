/*
 * Shows nine capacitor categories as swipeable tabs and pops a short description of the chosen
 * category in a custom toast. onCreate builds one CommonFragment per category index and passes
 * those fragments, with the tab labels in contents, to TitleFragmentAdapter. It then links the
 * pager to the tab indicator and registers the activity as the page listener. Each page selection
 * rewrites the text of the single shared TextView tv and shows the one shared toast. Touching that
 * text cancels the toast.
 */
package com.software.yuanliuhongyua.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.software.yuanliuhongyua.MyApp;
import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.adapter.TitleFragmentAdapter;
import com.software.yuanliuhongyua.fragment.CommonFragment;
import com.viewpagerindicator.TabPageIndicator;

public class HomeActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private static final String TAG = "HomeActivity";
    private TextView tvTitle;
    private ViewPager viewPager;
    private TabPageIndicator indicator;
    private TitleFragmentAdapter adapter;
    private RelativeLayout rlTitle;
    /**
     * Tab labels, one per fragment. Their order must match the CommonFragment indices 0 to 8 built
     * in onCreate and the cases in onPageSelected.
     */
    private String[] contents = {"常规", "高温", "金属支架", "射频、微波", "三端电容", "长宽逆转", "柔性端电极", "模压引线", "金端产品"};
    /**
     * Created once in onCreate and reused for every page selection, so each new selection rewrites
     * the same view instead of building another toast.
     */
    private Toast toast;
    private TextView tv;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        MyApp.getInstance().addInstance(this);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.common_bg));

        // The fragment at index i pairs with contents[i], and both arrays hold nine entries.
        Fragment[] frags = {new CommonFragment(0), new CommonFragment(1),
                new CommonFragment(2), new CommonFragment(3), new CommonFragment(4), new CommonFragment(5),
                new CommonFragment(6), new CommonFragment(7), new CommonFragment(8)};

        adapter = new TitleFragmentAdapter(getSupportFragmentManager(), this,
                frags, contents);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);

        tvTitle.setText("多层瓷介电容器");

        toast = new Toast(this);
        tv = new TextView(this);
        tv.setPadding(10, 0, 0, 10);
        tv.setTextSize(18);
        tv.setBackgroundResource(R.drawable.shape_round_corner);
        toast.setView(tv);
        // The listener lets a tap on the hint dismiss it early (see onTouch).
        tv.setOnTouchListener(this);
        // The hint sits centred 100 px below the top.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setDuration(3000);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position uses the same index as contents, so selecting the fifth tab gives position 4
        // and the description for contents[4]. A position outside 0 to 8 keeps the previous text,
        // yet the toast is still shown below.
        switch (position) {
            case 0:
                tv.setText("普通型多层瓷介电容器产品，一般应用于滤波");
                break;
            case 1:
                tv.setText("类别温度范围大，容量稳定，适合于石油勘探、高温测量等设备");
                break;
            case 2:
                tv.setText("金属支架设计使产品具有优异的抗热应力和机械应力能力");
                break;
            case 3:
                tv.setText("高Q值，高自谐振频率，适用于滤波网络、射频功放等电路");
                break;
            case 4:
                tv.setText("低残留电感，高频范围内能够获得较大的插入损耗");
                break;
            case 5:
                tv.setText("外形尺寸采用低电感设计，便于表面贴装，高频去耦领域表现优异");
                break;
            case 6:
                tv.setText("具有良好的耐基板弯曲、抗机械冲击、热冲击和高低温冲击的能力，抗弯曲能力是普通电容器的 2~4 倍。");
                break;
            case 7:
                tv.setText("模压工艺塑封，耐腐蚀性能优异；失效率等级五级");
                break;
            case 8:
                tv.setText("端电极镀金，适应键合的组装方式，可替代大部分单层陶瓷电容。");
                break;
            default:
                break;
        }
        toast.show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN does anything. Returning true for every action claims the whole
        // gesture, so the later events of the same touch keep coming to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                toast.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return true;
    }

}
