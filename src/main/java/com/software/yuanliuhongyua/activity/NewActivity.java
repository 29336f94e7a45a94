/*
 * Presents four new products as a swipeable image carousel with a dot indicator under the title
 * bar. initData fills list with ImageContent entries (drawable, name, description). ImageAdapter
 * turns each entry into an ImageFragment, and the CirclePageIndicator follows the pager.
 */
package com.software.yuanliuhongyua.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.MyApp;
import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.bean.ImageContent;
import com.software.yuanliuhongyua.fragment.ImageFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewActivity extends FragmentActivity {
    private TextView tvTitle;
    private RelativeLayout rlTitle;
    /**
     * Filled once by initData and read by ImageAdapter. Its size sets the page count, so each
     * ImageContent added in initData adds one page and one dot.
     */
    private List<ImageContent> list;
    private ViewPager pager;
    private CirclePageIndicator indicator;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new);
        MyApp.getInstance().addInstance(this);
        // Must run before the adapter is attached, because ImageAdapter reads list and would throw
        // a NullPointerException while list is still null.
        initData();
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImageAdapter(getSupportFragmentManager()));
        // Attached after setAdapter, so the indicator reads the four-page count from the pager.
        indicator.setViewPager(pager);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("新品介绍");
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.common_bg));
    }

    private void initData() {
        list = new ArrayList<ImageContent>();

        ImageContent ic0 = new ImageContent(R.drawable.new_prod_0, "金端电极多层瓷介电容器", "端电极镀金，适应键合的组装方式，与半导体芯片相同的装配工艺，实现更高的贴装密度；利用多层结构实现更高容值，相比于单层陶瓷电容器体积更小，可提供良好的温度稳定性；具有良好的频率特性，更低的 ESL 和更高的自谐振频率；应用于GaAs（砷化镓）、GaN（氮化镓）芯片外围滤波与静噪电路，可替代大部分单层陶瓷电容；微组装电路中的滤波与静噪应用以及其他需要小型化的微组装领域。");
        ImageContent ic1 = new ImageContent(R.drawable.new_prod_1, "射频、微波多层片式瓷介电容", "低等效串联电阻/等效串联电感，高自谐振频率，低噪声；适用于微波/ 射频/ 中频放大器、混频器、振荡器、低噪声放大器、滤波网络、记时电路、延时电路中的旁路、耦合、调谐、反馈、阻抗匹配和隔直。");
        ImageContent ic2 = new ImageContent(R.drawable.new_prod_2, "有金属支架的多层瓷介电容器", "金属支架设计使产品具有优异的抗热应力和机械应力能力；适合于表面贴装或插装；比容大、寿命长、可靠性高，在同样的面积下可以获得更大的电容量；具有优异的抗热应力和机械应力能力；低的等效串联电阻和等效串联电感保证其使用在高频开关电源中具有优异的性能。适用于高频大电流开关电源输入/输出端滤波、电源滤波、DC-DC 转换器，以及使用环境应力条件较复杂的电路，例如采用铝基板或陶瓷基板做线路板的电路。");
        ImageContent ic3 = new ImageContent(R.drawable.new_prod_3, "多层陶瓷滤波器(C型)", "尺寸小，实现高密度安装；低残留电感（ESL）特性，即使在高频区域，也能获得大的插入损耗；适合需要高插入损耗的电路中的EMI 噪声抑制；高达GHz 频带的噪声抑制和特定频率的噪声抑制。适用于信号线滤波；计算机和发射大量噪声的外围设备；产生大量噪声和辐射的电路和高阻抗电路，例如数字电路。");
        list.add(ic0);
        list.add(ic1);
        list.add(ic2);
        list.add(ic3);
    }

    private class ImageAdapter extends FragmentPagerAdapter {
        public ImageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions 0 to getCount() minus 1 and keeps
            // the fragments it creates in the fragment manager. Position 2 therefore builds the
            // page for ic2 once rather than on every swipe.
            return new ImageFragment(list.get(position));
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
