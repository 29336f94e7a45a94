/*
 * Robolectric tests for the pickers opened from the main screen's category pages: the quality,
 * size and voltage grids, the multi-select capacity grid, and the capacity lists grouped into
 * ranges. Each test opens a picker with openPicker, calls restart on it, checks the values listed,
 * makes a choice, and hands the picker's result back to the main screen with returnResult. It then
 * checks the selection label on that category page and that Constant.tempList, which is shared
 * static state, holds as many entries as the matching products in the database.
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.activity.SelectCapacityActivity;
import com.software.yuanliuhongyua.activity.SelectCapacityActivity2;
import com.software.yuanliuhongyua.db.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

public class PickersTest extends AppTestBase {

	/**
	 * Reads a selection label from category page n of the main screen.
	 */
	private String selected(NewMainActivity main, int n, int view) {
		return ((TextView) categoryPage(main, n).findViewById(view)).getText().toString();
	}

	@Test
	public void qualityPickerListsTheFiveGradesOnTopAndTheOthersBelow() {
		NewMainActivity main = firstLaunch();
		Activity picker = openPicker(main, 0, R.id.tvQuality);
		// A volume-up key press must not be consumed by the picker, so dispatchKeyEvent returns
		// false.
		assertFalse(picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		restart(picker);
		// Compared as sets, so only membership of the five top grades is checked, not their order;
		// grade Y must be alone in the lower grid.
		assertEquals(new HashSet<String>(list("△", "J", "JS", "F", "G")),
				new HashSet<String>(items((GridView) picker.findViewById(R.id.gv1))));
		GridView others = (GridView) picker.findViewById(R.id.gv2);
		assertEquals(list("Y"), items(others));
		// The lower panel is shown for qualities, while the size picker below keeps it gone.
		assertEquals(View.VISIBLE, picker.findViewById(R.id.llBottom).getVisibility());
		// Picks Y by position alone; no child view is passed.
		others.performItemClick(null, 0, 0);
		returnResult(home(main), picker);
		assertEquals("Y", selected(main, 0, R.id.tvQualitySelected));
		// After filtering by grade Y, tempList must hold exactly as many products as category 0
		// has with quality Y.
		assertEquals(products("type='0' AND quality='Y'").size(), Constant.tempList.size());
	}

	@Test
	public void sizeAndVoltagePickersSortTheirValues() {
		NewMainActivity main = firstLaunch();
		Activity sizes = openPicker(main, 0, R.id.tvSize);
		restart(sizes);
		assertEquals(list("0402", "0603", "0805", "1206", "1210"), items((GridView) sizes.findViewById(R.id.gv1)));
		assertEquals(View.GONE, sizes.findViewById(R.id.llBottom).getVisibility());

		Activity voltages = openPicker(main, 0, R.id.tvVoltage);
		restart(voltages);
		GridView grid = (GridView) voltages.findViewById(R.id.gv);
		// Voltages are ordered by numeric value rather than as text; as strings "100V" < "16V" <
		// "25V" < "50V" < "6.3V", yet 6.3V must come first and 100V last.
		assertEquals(list("6.3V", "16V", "25V", "50V", "100V"), items(grid));
		grid.performItemClick(null, 0, 0);
		returnResult(home(main), voltages);
		assertEquals("6.3V", selected(main, 0, R.id.tvVoltageSelected));
		assertEquals(products("type='0' AND voltage='6.3V'").size(), Constant.tempList.size());
	}

	@Test
	public void capacityGridReturnsSeveralChoicesAndRefusesNone() {
		NewMainActivity main = firstLaunch();
		// Category 1 opens the multi-select grid activity rather than a grouped list.
		Activity picker = openPicker(main, 1, R.id.tvCapacity);
		assertTrue(picker instanceof SelectCapacityActivity);
		restart(picker);
		GridView grid = (GridView) picker.findViewById(R.id.gv);
		assertEquals(list("101", "471", "102", "222", "472", "103", "223", "473", "104"), items(grid));
		// Two items are picked and then cleared, so every visible cell must return to the normal
		// background.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		picker.findViewById(R.id.btnClear).performClick();
		idle();
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertEquals(R.drawable.ic_text_item_normal, shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		// Saving with nothing picked must only show a toast and leave the picker open.
		picker.findViewById(R.id.btnSave).performClick();
		assertEquals("您没有选中任何项", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		// Items 0 and 2 are picked, so the label shows their codes joined by a comma and tempList
		// holds two products.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		picker.findViewById(R.id.btnSave).performClick();
		returnResult(home(main), picker);
		assertEquals("101,102", selected(main, 1, R.id.tvCapacitySelected));
		assertEquals(2, Constant.tempList.size());
	}

	@Test
	public void capacityRangesGroupValuesInRowsOfThree() {
		NewMainActivity main = firstLaunch();
		Activity common = openPicker(main, 0, R.id.tvCapacity);
		// Category 0's capacity picker is a grouped list as well; each child row is a comma-joined
		// string of three cells, so a row with two codes ends in a trailing comma.
		assertEquals("4R7,8R2,", ((ExpandableListView) common.findViewById(R.id.elv)).getExpandableListAdapter().getChild(0, 1));
		Activity picker = openPicker(main, 3, R.id.tvCapacity);
		assertTrue(picker instanceof SelectCapacityActivity2);
		restart(picker);
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.elv);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Category 3 splits its codes into three ranges; within a group the codes fill rows of
		// three in order, and a short last row keeps empty cells, as in "5R6,,".
		assertEquals(3, adapter.getGroupCount());
		assertEquals("0R5-8R2(0.5pf-8.2pf)", adapter.getGroup(0));
		assertEquals("100-820(10pf-82pf)", adapter.getGroup(1));
		assertEquals("101-821(100pf-820pf)", adapter.getGroup(2));
		assertEquals(list("0R5,0R8,1R0", "1R5,2R7,3R9", "5R6,,"),
				list((String) adapter.getChild(0, 0), (String) adapter.getChild(0, 1), (String) adapter.getChild(0, 2)));
		// Builds a row of group 2 straight from the adapter so that its cells can be clicked; the
		// clicks mark choices held by the picker.
		View row = adapter.getChildView(2, 0, false, null, list);
		assertEquals(list("101", "121", "181"),
				texts(row.findViewById(R.id.tvChild1), row.findViewById(R.id.tvChild2), row.findViewById(R.id.tvChild3)));
		row.findViewById(R.id.tvChild1).performClick();
		row.findViewById(R.id.tvChild3).performClick();
		picker.findViewById(R.id.btnSave).performClick();
		// Saving puts the picked codes into the result intent as a String array under "result".
		assertArrayEquals(new String[] {"101", "181"}, shadowOf(picker).getResultIntent().getStringArrayExtra("result"));
		returnResult(home(main), picker);
		assertEquals("101,181", selected(main, 3, R.id.tvCapacitySelected));
		assertEquals(2, Constant.tempList.size());
	}
}
