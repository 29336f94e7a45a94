/*
 * Robolectric tests for the saved-project lists: the records tab on the main screen, which uses
 * the swipe list view, and the standalone RecordActivity2 list. Projects are either seeded with
 * saveProject before launch or already present after the first launch. The tests tap rows to open
 * a project's details, swipe or drag rows to reveal the delete area, delete projects, and confirm
 * each deletion through project().
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.DetailActivity2;
import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.activity.RecordActivity2;
import com.software.yuanliuhongyua.db.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RecordsTest extends AppTestBase {

	/**
	 * Selects the records tab through its radio button and returns the child activity registered
	 * under the tag iRec.
	 */
	private Activity recordsTab(NewMainActivity main) {
		main.findViewById(R.id.radio_button3).performClick();
		idle();
		return main.getLocalActivityManager().getActivity("iRec");
	}

	@Test
	public void recordsShowTheEmptyPictureWhileNoProjectHoldsProducts() {
		// With only a first launch, no project holds products, so the tab shows the empty picture
		// and hides the list.
		Activity records = recordsTab(firstLaunch());
		assertEquals(View.VISIBLE, records.findViewById(R.id.ivEmpty).getVisibility());
		assertEquals(View.GONE, records.findViewById(R.id.llContent).getVisibility());
	}

	@Test
	public void tapOpensAProjectAndASwipeRevealsDelete() {
		saveProject("滤波", products("type='0' AND quality='J'"));
		saveProject("去耦", products("type='1'"));
		NewMainActivity main = firstLaunch();
		Activity records = recordsTab(main);
		ListView list = (ListView) records.findViewById(R.id.slv);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getChildAt(1);
		// Row 1 shows the second saved project's name and its save time.
		assertEquals(list("去耦", "2026-12-12 14:05"), texts(row.findViewById(R.id.tvSaveName), row.findViewById(R.id.tvSaveTime)));
		// All gestures aim at the vertical middle of that row.
		float y = row.getTop() + row.getHeight() / 2f;
		int width = list.getWidth();

		// A tap in the middle of a closed row opens DetailActivity2 and leaves that project in
		// Constant.tempItem.
		tap(list, width / 2f, y);
		assertEquals(DetailActivity2.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
		assertEquals("去耦", Constant.tempItem.getName());

		// A leftward swipe from 80% to 20% of the width moves the row's front view, child 1, left
		// by a third of the width; on a 480-pixel list that is -160, checked within one pixel.
		swipe(list, width * 0.8f, width * 0.2f, y);
		assertEquals(-width / 3f, ((ViewGroup) row).getChildAt(1).getTranslationX(), 1);
		// The swipe must not open the details page.
		assertNull(shadowOf(records).getNextStartedActivity());
		// A tap at 90% of the width falls on the uncovered back view, whose delete action removes
		// the project from the database and from the list.
		tap(list, width * 0.9f, y);
		assertNull(project("去耦"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("滤波", project("滤波").getName());
		// Deleting the last project brings back the empty picture; the +10 offset keeps the
		// touches inside the first row.
		swipe(list, width * 0.8f, width * 0.2f, list.getChildAt(0).getTop() + 10);
		tap(list, width * 0.9f, list.getChildAt(0).getTop() + 10);
		assertEquals(View.VISIBLE, records.findViewById(R.id.ivEmpty).getVisibility());
	}

	@Test
	public void plainRecordListDeletesThroughTheRowDeleteArea() {
		firstLaunch();
		// Unlike the records tab after a first launch, this list already shows three projects.
		RecordActivity2 records = start(RecordActivity2.class, new Intent(RuntimeEnvironment.getApplication(), RecordActivity2.class));
		ListView list = (ListView) records.findViewById(R.id.lv);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getChildAt(1);
		View delete = row.findViewById(R.id.rlDel);
		assertEquals(View.GONE, delete.getVisibility());
		// A drag on the row from x=300 to x=100, 200 pixels to the left, must reveal the row's
		// delete area.
		touch(row, MotionEvent.ACTION_DOWN, 300, 10);
		touch(row, MotionEvent.ACTION_UP, 100, 10);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// Deleting removes the second project from the database and from the adapter.
		delete.performClick();
		idle();
		assertNull(project("项目2"));
		assertEquals(2, list.getAdapter().getCount());
		// A plain tap on a row must keep its delete area hidden, open DetailActivity2 and store
		// the tapped project in Constant.tempItem.
		tap(list, 200, list.getChildAt(0).getTop() + 10);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rlDel).getVisibility());
		assertEquals("项目1", Constant.tempItem.getName());
		assertTrue(shadowOf(records).getNextStartedActivity().getComponent().getClassName().endsWith("DetailActivity2"));
	}
}
