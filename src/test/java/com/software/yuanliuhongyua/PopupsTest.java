/*
 * Robolectric tests for the two popup menus on the main screen, opened from the guide and more
 * icons. openPopup clicks an icon, takes the application's latest popup window, clicks one item
 * and checks that the popup has closed. The tests then follow the activity that the item started
 * and check its content, or read the toast the item shows.
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.AppGuideActivity2;
import com.software.yuanliuhongyua.activity.ContactUsActivity;
import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.activity.SelectActivity;
import com.software.yuanliuhongyua.activity.ZizhiShiliActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class PopupsTest extends AppTestBase {

	private View openPopup(NewMainActivity main, int icon, int item) {
		main.findViewById(icon).performClick();
		// The shadow application records shown popup windows, so the latest one is the menu this
		// click opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View choice = popup.getContentView().findViewById(item);
		choice.performClick();
		// Choosing an item must dismiss the menu.
		assertTrue(!popup.isShowing());
		return choice;
	}

	@Test
	public void appGuideShowsTheCopiedGuidePicture() {
		NewMainActivity main = firstLaunch();
		assertEquals("首页指南", ((TextView) openPopup(main, R.id.ivGuide, R.id.tvAppGuide)).getText().toString());
		Activity guide = follow(main);
		assertTrue(guide instanceof AppGuideActivity2);
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) guide.findViewById(R.id.ivImage)).getDrawable();
		// The guide picture must be decoded from long.jpg in the app's files directory, not from a
		// resource.
		assertEquals(APP_DIR + "/files/long.jpg", shadowOf(picture.getBitmap()).getCreatedFromPath());
	}

	@Test
	public void selectGuideShowsFiveGuidePages() {
		NewMainActivity main = firstLaunch();
		openPopup(main, R.id.ivGuide, R.id.tvSelectGuide);
		SelectActivity guide = (SelectActivity) follow(main);
		assertEquals(5, ((ViewPager) guide.findViewById(R.id.pager)).getAdapter().getCount());
		// Each guide page is a ViewGroup whose first child is the image; page 0 must show guide1.
		assertEquals(R.drawable.guide1, shadowOf(((ImageView) ((ViewGroup) page(guide, 0)).getChildAt(0)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * Runs with a 320x480 dp, mdpi configuration to check that both menus still open and navigate
	 * on a small screen.
	 */
	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void smallScreensGetBothPopupsToo() {
		NewMainActivity main = firstLaunch();
		openPopup(main, R.id.ivGuide, R.id.tvSelectGuide);
		assertTrue(follow(main) instanceof SelectActivity);
		openPopup(main, R.id.ivMore, R.id.tvContact);
		assertTrue(follow(main) instanceof ContactUsActivity);
	}

	@Test
	public void companyPagesShowFourteenPicturesWithTitleAndText() {
		NewMainActivity main = firstLaunch();
		openPopup(main, R.id.ivMore, R.id.tvZizhi);
		ActivityController<ZizhiShiliActivity> controller =
				Robolectric.buildActivity(ZizhiShiliActivity.class, shadowOf((Activity) main).getNextStartedActivity()).setup();
		// Recreating makes the checks below run on the rebuilt instance, whose pager must still
		// hold fourteen pages.
		controller.recreate();
		idle();
		ZizhiShiliActivity company = controller.get();
		assertEquals("企业简介", ((TextView) company.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(14, ((ViewPager) company.findViewById(R.id.pager)).getAdapter().getCount());
		View first = page(company, 0);
		assertEquals(R.drawable.b1, shadowOf(((ImageView) first.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId());
		assertEquals("公司外景", ((TextView) first.findViewById(R.id.tvImageTitle)).getText().toString());
		// Only the start of the long body text is compared.
		assertTrue(((TextView) first.findViewById(R.id.tvContent)).getText().toString().startsWith("星河企业"));
	}

	@Test
	public void contactOpensTheContactPageAndUpdateToasts() {
		NewMainActivity main = firstLaunch();
		openPopup(main, R.id.ivMore, R.id.tvContact);
		assertTrue(follow(main) instanceof ContactUsActivity);
		openPopup(main, R.id.ivMore, R.id.tvUpdate);
		// The update item answers with a toast saying the version is current.
		assertEquals("您目前的版本已经是最新了", ShadowToast.getTextOfLatestToast());
	}
}
