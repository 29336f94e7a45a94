/*
 * Robolectric tests that check several screens and one database routine: the tabbed main screen's
 * new-products pager, the guide and more page titles, the contact page's phone and map actions,
 * and DAO.updateCapacityValue recomputing capacityValue from the capacity text. Each test starts
 * from firstLaunch(), inherited from AppTestBase, and then reads the views or rows the app
 * produced.
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.ContactUsActivity;
import com.software.yuanliuhongyua.activity.ImageActivity;
import com.software.yuanliuhongyua.activity.MoreActivity;
import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.db.DAO;
import com.software.yuanliuhongyua.db.DBInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PagesTest extends AppTestBase {

	/**
	 * Reads the header text from the activity's R.id.tvTitle view; an activity without that view
	 * fails with a NullPointerException.
	 */
	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
	}

	@Test
	public void newProductsGuideAndMorePagesShowTheirContent() {
		NewMainActivity main = firstLaunch();
		main.findViewById(R.id.radio_button0).performClick();
		idle();
		// Tab contents are child activities held by the LocalActivityManager under their tab tag,
		// so the test fetches the running one by tag instead of starting it.
		FragmentActivity news = (FragmentActivity) main.getLocalActivityManager().getActivity("iNew");
		assertEquals("新品介绍", title(news));
		// The pager must hold exactly four pages; the first page's image is matched by the
		// resource id its shadow drawable recorded when it was created.
		assertEquals(4, ((ViewPager) news.findViewById(R.id.pager)).getAdapter().getCount());
		View first = page(news, 0);
		assertEquals(R.drawable.new_prod_0, shadowOf(((ImageView) first.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId());
		assertEquals("金端电极多层瓷介电容器", ((TextView) first.findViewById(R.id.tvImageTitle)).getText().toString());

		// The guide tab is switched through the TabHost by tag rather than by its radio button.
		main.getTabHost().setCurrentTabByTag("iGuide");
		idle();
		assertEquals("指南", title(main.getLocalActivityManager().getActivity("iGuide")));
		// MoreActivity is started on its own, outside the tab host, and only its title is checked.
		assertEquals("更多", title(start(MoreActivity.class, new Intent(main, MoreActivity.class))));
	}

	@Test
	public void phoneLinesCallTheirNumberAndThePictureOpensTheMap() {
		firstLaunch();
		ContactUsActivity contact = start(ContactUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class));
		TextView sales = (TextView) contact.findViewById(R.id.tvSaleTel);
		// First click happens without CALL_PHONE, so the page must fall back to a dial intent.
		sales.performClick();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Once CALL_PHONE is granted, the same click must start a direct call instead.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		sales.performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number is the second piece of the text split on ':', e.g. a text "Sales:010-123"
		// gives tel:010-123; the earlier dial intent must carry the same URI.
		assertEquals("tel:" + sales.getText().toString().split(":")[1], call.getData().toString());
		assertEquals(call.getData(), dial.getData());

		// Texts that must start nothing when clicked: one using a full-width colon, one with two
		// ASCII colons, and an empty one.
		for (String line : new String[] {"销售热线：010-00000003", "销售:010:3", ""}) {
			sales.setText(line);
			sales.performClick();
			assertNull(shadowOf(contact).getNextStartedActivity());
		}

		contact.findViewById(R.id.ivContact).performClick();
		// The picture click opens the image viewer, which must decode img_subway.jpg from the
		// app's files directory rather than load a resource.
		Activity map = follow(contact);
		assertTrue(map instanceof ImageActivity);
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) map.findViewById(R.id.ivImage)).getDrawable();
		assertEquals(APP_DIR + "/files/img_subway.jpg", shadowOf(picture.getBitmap()).getCreatedFromPath());
	}

	@Test
	public void updateCapacityValueRewritesPicofaradsFromTheCapacityText() {
		firstLaunch();
		SQLiteDatabase db = DAO.getInstance().getDatabase(true);
		// Row 2 gets a capacity without a unit, so the LIKE '%F' reset below leaves it alone and
		// its value must still match afterwards.
		db.execSQL("UPDATE data SET capacity = '1' WHERE id = 2");
		// Snapshot taken before zeroing; it holds the values the recomputation has to reproduce.
		List<DBInfo> before = products("1=1");
		// Only rows whose capacity ends in F lose their value, leaving updateCapacityValue to
		// rebuild them from the text.
		db.execSQL("UPDATE data SET capacityValue = 0 WHERE capacity LIKE '%F'");
		db.close();
		DAO.getInstance().updateCapacityValue();
		List<DBInfo> after = products("1=1");
		assertEquals(before.size(), after.size());
		for (int i = 0; i < before.size(); i++) {
			// Rows are paired by index, so both queries must return them in the same order; each
			// value must match within 1e-6 and the content must be unchanged.
			assertEquals(before.get(i).getCapacityValue(), after.get(i).getCapacityValue(), 1e-6);
			assertEquals(before.get(i).getContent(), after.get(i).getContent());
		}
		// Values are stored in picofarads: 4.7pF stays 4.7, 4.7nF is 4.7 × 1000 = 4700, and 2.2μF
		// is 2.2 × 1,000,000 = 2,200,000, with tolerances widened for the larger numbers.
		assertEquals(4.7, products("capacity='4.7pF'").get(0).getCapacityValue(), 1e-9);
		assertEquals(4700, products("capacity='4.7nF'").get(0).getCapacityValue(), 1e-6);
		assertEquals(2200000, products("capacity='2.2μF'").get(0).getCapacityValue(), 1e-3);
	}
}
