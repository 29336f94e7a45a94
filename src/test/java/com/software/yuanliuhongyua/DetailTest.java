/*
 * Drives the saved-project detail screen end to end. Each test seeds a project named 滤波 with four
 * catalogue products, launches the app fresh and opens the project from the records tab. It then
 * checks grouping, renaming, removal, save-as and add. Expected rows come from the same catalogue
 * queries the seed used, so they follow the bundled data rather than fixed strings.
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.DetailActivity2;
import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.activity.ProdDetailActivity;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.DBInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DetailTest extends AppTestBase {

	/** Saves a project of two 常规 and two 模压引线 products and opens it from the records tab. */
	private DetailActivity2 openProject() {
		// The tests run these LIMIT queries again later to learn what was saved, so each run must
		// return the same rows in the same order.
		List<DBInfo> infos = new ArrayList<DBInfo>(products("type='0' AND quality='J' LIMIT 2"));
		infos.addAll(products("type='7' LIMIT 2"));
		// The fourth product, the second 模压引线 one, is saved with a blank polarity.
		infos.get(3).setPolarity("");
		saveProject("滤波", infos);
		NewMainActivity main = firstLaunch();
		main.findViewById(R.id.radio_button3).performClick();
		idle();
		Activity records = main.getLocalActivityManager().getActivity("iRec");
		ListView list = (ListView) records.findViewById(R.id.slv);
		// Tapping near the list's top-left corner selects its first row, which the tests take to
		// be the seeded project.
		tap(list, 10, 10);
		return (DetailActivity2) follow(records);
	}

	/**
	 * Header rows carry tvCategory and product rows carry tvGuige, so each child gives either a
	 * category name or a product's text. Only the children currently laid out are read.
	 */
	private List<String> rows(DetailActivity2 detail) {
		ListView list = (ListView) detail.findViewById(R.id.slv);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tvCategory);
			rows.add(text != null ? text.getText().toString()
					: ((TextView) list.getChildAt(i).findViewById(R.id.tvGuige)).getText().toString());
		}
		return rows;
	}

	/** The products a saved project holds, header rows left out. */
	private int productCount(String name) {
		int count = 0;
		for (DBInfo info : project(name).getInfoList()) {
			// Stored header rows have the quality text "null", so they count 0. For example, two
			// headers plus four products give 4.
			count += "null".equals(info.getQuality()) ? 0 : 1;
		}
		return count;
	}

	private void rename(DetailActivity2 detail, String name) {
		// The title bar's right button opens the rename dialog. The name is typed into its edit
		// field and confirmed, and the toast that follows reports the outcome.
		detail.findViewById(R.id.btnRight).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void productsAreGroupedUnderHeadersAndOpenTheirSpecification() {
		DetailActivity2 detail = openProject();
		List<DBInfo> regular = products("type='0' AND quality='J' LIMIT 2");
		List<DBInfo> molded = products("type='7' LIMIT 2");
		assertEquals(list("常规", regular.get(0).getOrderNormType(), regular.get(1).getOrderNormType(),
				"模压引线", molded.get(0).getOrderNormType(), molded.get(1).getOrderNormType()), rows(detail));
		ListView list = (ListView) detail.findViewById(R.id.slv);
		// Row 0 is the 常规 header, and clicking it must start nothing.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(detail).getNextStartedActivity());
		// Row 4 is the first 模压引线 product, since its header sits at row 3.
		list.performItemClick(list.getChildAt(4), 4, 0);
		ProdDetailActivity spec = (ProdDetailActivity) follow(detail);
		DBInfo p = molded.get(0);
		assertEquals(list(p.getOrderNormType(), p.getProductName(), p.getQuality(), p.getVoltage(), p.getSize(),
				p.getNominalCapacity(), p.getCapacity(), p.getMaxTemp(), p.getExecuteStandard(), p.getGenSpec(), p.getPolarity()),
				texts(spec.findViewById(R.id.tvTitle), spec.findViewById(R.id.tvProdName), spec.findViewById(R.id.tvQuality),
						spec.findViewById(R.id.tvVoltage), spec.findViewById(R.id.tvSize), spec.findViewById(R.id.tvNominalCapacity),
						spec.findViewById(R.id.tvCapacity), spec.findViewById(R.id.tvMaxTemp), spec.findViewById(R.id.tvGenSpec),
						spec.findViewById(R.id.tvExecuteStandard), spec.findViewById(R.id.tvPolar)));
	}

	@Test
	public void renameRefusesEmptyAndUnchangedNamesAndLaterChangesFollowIt() {
		DetailActivity2 detail = openProject();
		// A blank name and the current name are both refused with a toast, and the project stays
		// as it was.
		rename(detail, " ");
		assertEquals("新命名不能为空", ShadowToast.getTextOfLatestToast());
		rename(detail, "滤波");
		assertEquals("您没有做任何修改", ShadowToast.getTextOfLatestToast());
		rename(detail, "电源");
		assertEquals("重命名成功", ShadowToast.getTextOfLatestToast());
		// After the rename, the old name no longer finds a record.
		assertNull(project("滤波"));
		ListView list = (ListView) detail.findViewById(R.id.slv);
		// Child 1 is the first 常规 product. Removing it after the rename must update the record
		// under its new name, leaving 3.
		list.getChildAt(1).findViewById(R.id.tvRemove).performClick();
		idle();
		assertEquals(3, productCount("电源"));
	}

	@Test
	public void removingEveryProductDropsHeadersThenTheProject() {
		DetailActivity2 detail = openProject();
		ListView list = (ListView) detail.findViewById(R.id.slv);
		List<DBInfo> molded = products("type='7' LIMIT 2");
		// Child 1 is removed four times. The first two removals empty 常规, whose header then
		// disappears, so child 1 becomes a 模压引线 product for the last two.
		for (int i = 0; i < 4; i++) {
			if (i == 2) {
				assertEquals(list("模压引线", molded.get(0).getOrderNormType(), molded.get(1).getOrderNormType()), rows(detail));
				assertEquals(2, productCount("滤波"));
			}
			list.getChildAt(1).findViewById(R.id.tvRemove).performClick();
			idle();
		}
		// Once no product is left, the record is deleted and the screen finishes.
		assertNull(project("滤波"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void saveAsCopiesTheProjectAndAddReturnsToTheMainScreenInAddMode() {
		DetailActivity2 detail = openProject();
		// Save-as stores a copy under the name plus 副本 and keeps the original with all four
		// products.
		detail.findViewById(R.id.btnSaveAs).performClick();
		assertEquals("另存为成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(4, productCount("滤波副本"));
		assertEquals(4, productCount("滤波"));
		// The screen now edits the copy, so the rename turns 滤波副本 into 电源 and leaves 滤波 untouched.
		rename(detail, "电源");
		assertNull(project("滤波副本"));
		assertEquals(4, productCount("滤波"));
		assertEquals(4, productCount("电源"));
		// Add sets the shared add-mode flag and the project name in Constant, then opens the main
		// screen and finishes this one.
		detail.findViewById(R.id.btnAdd).performClick();
		assertTrue(Constant.isAdd);
		assertEquals("电源", Constant.projName);
		assertTrue(follow(detail) instanceof NewMainActivity);
		assertTrue(detail.isFinishing());
	}
}
