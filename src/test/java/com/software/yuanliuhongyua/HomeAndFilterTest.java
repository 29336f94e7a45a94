/*
 * Checks the home tab's category pager and the filter flow. It covers the nine titled categories,
 * the hint toast shown on switching, and that a recreated main screen still ties each page to its
 * own category index. It also checks that choosing a quality and then a size narrows the count on
 * the badge, and that clear resets the filters.
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.activity.SelectQualityActivity;
import com.software.yuanliuhongyua.activity.SelectSizeActivity;
import com.software.yuanliuhongyua.db.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeAndFilterTest extends AppTestBase {

	@Test
	public void homeShowsNineCategoriesAndAHintPerPage() {
		FragmentActivity home = home(firstLaunch());
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Index 0 is 常规 and index 7 is 模压引线, matching the type values 0 and 7 that the other tests
		// query.
		String[] names = {"常规", "高温", "金属支架", "射频、微波", "三端电容", "长宽逆转", "柔性端电极", "模压引线", "金端产品"};
		assertEquals(names.length, pager.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], pager.getAdapter().getPageTitle(i));
		}
		// Tapping the 高温 title moves the pager to page 1 and shows that category's description as
		// a toast.
		viewWithText(home.getWindow().getDecorView(), "高温").performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("类别温度范围大，容量稳定，适合于石油勘探、高温测量等设备",
				((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void aRecreatedMainScreenKeepsEachPageOnItsCategory() {
		firstLaunch();
		// A second main screen is built directly and recreated, so its pages come back through
		// restoration rather than fresh creation.
		ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
		controller.recreate();
		idle();
		NewMainActivity main = controller.get();
		Activity picker = openPicker(main, 1, R.id.tvQuality);
		// The restored page 1 must still open its picker with category index 1.
		assertEquals(1, picker.getIntent().getIntExtra("index", -1));
	}

	@Test
	public void eachChoiceNarrowsTheCountAndClearResetsIt() {
		NewMainActivity main = firstLaunch();
		TextView badge = (TextView) main.findViewById(R.id.tvCount);
		Activity quality = openPicker(main, 0, R.id.tvQuality);
		assertTrue(quality instanceof SelectQualityActivity);
		assertEquals(0, quality.getIntent().getIntExtra("index", -1));
		assertEquals(Constant.FIELD_QUALITY, quality.getIntent().getIntExtra("field", -1));
		GridView top = (GridView) quality.findViewById(R.id.gv1);
		// Grade J is chosen by its position among the offered items.
		top.performItemClick(null, items(top).indexOf("J"), 0);
		returnResult(home(main), quality);

		View page = categoryPage(main, 0);
		assertEquals("J", ((TextView) page.findViewById(R.id.tvQualitySelected)).getText().toString());
		// The badge and the shared tempList must both hold the number of catalogue rows with type
		// 0 and grade J.
		int count = products("type='0' AND quality='J'").size();
		assertEquals(String.valueOf(count), badge.getText().toString());
		assertEquals(count, Constant.tempList.size());

		Activity size = openPicker(main, 0, R.id.tvSize);
		assertTrue(size instanceof SelectSizeActivity);
		// The size picker receives the chosen grade as its quality extra.
		assertEquals("J", size.getIntent().getStringExtra("quality"));
		GridView sizes = (GridView) size.findViewById(R.id.gv1);
		String first = items(sizes).get(0);
		// Picking the first offered size must leave some matching products, but fewer than before.
		sizes.performItemClick(sizes.getChildAt(0), 0, 0);
		returnResult(home(main), size);
		int narrowed = products("type='0' AND quality='J' AND size=?", first).size();
		assertTrue(narrowed > 0 && narrowed < count);
		assertEquals(String.valueOf(narrowed), badge.getText().toString());
		assertEquals(first, ((TextView) page.findViewById(R.id.tvSizeSelected)).getText().toString());

		// Clear hides the badge and the chosen grade. It also resets what the next picker
		// receives: an empty quality and no capacities.
		page.findViewById(R.id.btnClear).performClick();
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.tvQualitySelected).getVisibility());
		Activity again = openPicker(main, 0, R.id.tvVoltage);
		assertEquals("", again.getIntent().getStringExtra("quality"));
		assertEquals(0, again.getIntent().getStringArrayExtra("capacity").length);
	}
}
