/*
 * Robolectric tests for the results screen, reached from the count badge after filtering category
 * 0 by grade J, and for saving ticked products into a project. The results helper opens that
 * screen and ticks rows, and save opens the project popup. The tests then drive the popup's
 * spinner, name field and done button, checking toasts and which products each project holds. Rows
 * follow the order of Constant.tempList, so row i is compared with tempList.get(i) through
 * getOrderNormType; Constant.isAdd and Constant.projName are static state that switches the screen
 * into add mode.
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.activity.SelectResultActivity;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.DBInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ResultTest extends AppTestBase {

	/** Filters category 0 by grade J, opens the results and checks the first `checked` rows. */
	private SelectResultActivity results(int checked) {
		NewMainActivity main = firstLaunch();
		chooseQuality(main, 0, "J");
		// The count badge opens the results for the current filter.
		main.findViewById(R.id.tvCount).performClick();
		SelectResultActivity result = (SelectResultActivity) follow(main);
		ListView list = (ListView) result.findViewById(R.id.lv);
		assertEquals(products("type='0' AND quality='J'").size(), list.getAdapter().getCount());
		for (int i = 0; i < checked; i++) {
			// Ticks rows 0 to checked-1 through their check boxes.
			list.getChildAt(i).findViewById(R.id.cb).performClick();
		}
		return result;
	}

	private View save(Activity result) {
		result.findViewById(R.id.btnSave).performClick();
		idle();
		// The project chooser is a popup window, so it is taken from the application's latest one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** Pauses and resumes the main screen, as leaving it and coming back does. */
	private static void resume(Activity main) {
		// Drives only pause and resume, not stop and start.
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnResume(main);
	}

	/**
	 * Reduces products to their order codes so that lists can be compared by value and order.
	 */
	private static List<String> orders(List<DBInfo> infos) {
		List<String> list = new ArrayList<String>();
		for (DBInfo info : infos) {
			list.add(info.getOrderNormType());
		}
		return list;
	}

	@Test
	public void checkedProductsBecomeANewNamedProject() {
		SelectResultActivity result = results(0);
		result.findViewById(R.id.btnSave).performClick();
		// Saving with no row ticked must only show a toast.
		assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) result.findViewById(R.id.lv);
		list.getChildAt(0).findViewById(R.id.cb).performClick();
		list.getChildAt(2).findViewById(R.id.cb).performClick();
		View row = list.getChildAt(0);
		// Rebinds row 0's view to position 1 and back; the tick must follow the position, not the
		// reused view.
		list.getAdapter().getView(1, row, list);
		assertFalse(((CheckBox) row.findViewById(R.id.cb)).isChecked());
		list.getAdapter().getView(0, row, list);
		assertTrue(((CheckBox) row.findViewById(R.id.cb)).isChecked());
		View pop = save(result);
		Spinner spinner = (Spinner) pop.findViewById(R.id.spinner);
		// The spinner lists the existing projects followed by a last entry for creating a new one.
		assertEquals(list("项目1", "项目2", "项目3", "新建"), items(spinner));
		// Choosing that last entry reveals the new-name field.
		spinner.setSelection(3);
		idle();
		EditText name = (EditText) pop.findViewById(R.id.etNew);
		assertEquals(View.VISIBLE, name.getVisibility());
		// An empty name is refused, and so is " 项目1 ", which matches an existing project once the
		// spaces are trimmed; the screen stays open.
		pop.findViewById(R.id.btnDone).performClick();
		assertEquals("新建项目名不能为空", ShadowToast.getTextOfLatestToast());
		name.setText(" 项目1 ");
		pop.findViewById(R.id.btnDone).performClick();
		assertEquals("新建项目名已经存在", ShadowToast.getTextOfLatestToast());
		assertFalse(result.isFinishing());
		name.setText("滤波");
		pop.findViewById(R.id.btnDone).performClick();
		assertEquals("新建项目成功", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		// The new project holds the ticked rows 0 and 2 in that order.
		assertEquals(list(Constant.tempList.get(0).getOrderNormType(), Constant.tempList.get(2).getOrderNormType()),
				orders(project("滤波").getInfoList()));
	}

	@Test
	public void checkedProductsAreAppendedToTheChosenProject() {
		SelectResultActivity result = results(1);
		// Selecting index 1 picks an existing project, which keeps the new-name field hidden.
		View pop = save(result);
		((Spinner) pop.findViewById(R.id.spinner)).setSelection(1);
		idle();
		assertEquals(View.GONE, pop.findViewById(R.id.etNew).getVisibility());
		pop.findViewById(R.id.btnDone).performClick();
		assertEquals("成功保存到已有项目", ShadowToast.getTextOfLatestToast());
		// Only the single ticked row is added to the second project, and the first project stays
		// empty.
		assertEquals(list(Constant.tempList.get(0).getOrderNormType()), orders(project("项目2").getInfoList()));
		assertTrue(project("项目1").getInfoList().isEmpty());

		// Reaches the main screen through its static instance.
		NewMainActivity main = NewMainActivity.getInstance();
		// Pausing and resuming around a new filter must leave the badge visible with the size of
		// the filtered list.
		resume(main);
		chooseQuality(main, 0, "J");
		resume(main);
		TextView badge = (TextView) main.findViewById(R.id.tvCount);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(String.valueOf(Constant.tempList.size()), badge.getText().toString());
	}

	@Test
	public void addModeAppendsToTheProjectBeingEdited() {
		// Add mode is set through shared static fields before the screen opens; it relabels the
		// save button, which then adds directly to projName.
		Constant.isAdd = true;
		Constant.projName = "项目3";
		SelectResultActivity result = results(2);
		assertEquals("添加", ((Button) result.findViewById(R.id.btnSave)).getText().toString());
		result.findViewById(R.id.btnSave).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		assertEquals(orders(Constant.tempList.subList(0, 2)), orders(project("项目3").getInfoList()));
		// After adding, both static fields are reset, so screens opened later start in normal
		// mode.
		assertFalse(Constant.isAdd);
		assertNull(Constant.projName);
	}
}
