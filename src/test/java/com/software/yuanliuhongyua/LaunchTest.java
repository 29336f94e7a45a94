/*
 * Checks start-up on both first and later launches. A first launch on an empty data folder copies
 * the catalogue database and two pictures, seeds three projects, counts one use and opens the home
 * tab. A second launch keeps the existing files, adds no projects and counts two uses.
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.bean.RecordItem;
import com.software.yuanliuhongyua.db.RecordDAO;
import com.software.yuanliuhongyua.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LaunchTest extends AppTestBase {

	private List<String> projectNames() {
		List<String> names = new ArrayList<String>();
		for (RecordItem item : RecordDAO.getInstance(RuntimeEnvironment.getApplication()).queryAll()) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	public void firstStartCopiesTheDataSeedsProjectsAndOpensTheHomeTab() {
		NewMainActivity main = firstLaunch();
		assertTrue(new File(APP_DIR, "databases/yl.db").length() > 0);
		assertTrue(new File(APP_DIR, "files/long.jpg").length() > 0);
		assertTrue(new File(APP_DIR, "files/img_subway.jpg").length() > 0);
		assertEquals(list("项目1", "项目2", "项目3"), projectNames());
		assertEquals(1, PrefUtils.getInt("useCount"));
		assertEquals("iHome", main.getTabHost().getCurrentTabTag());
		// The bundled catalogue holds 90 rows in all.
		assertEquals(90, products("1=1").size());
	}

	@Test
	public void secondStartCopiesNothingSeedsNothingAndCountsTwo() throws Exception {
		firstLaunch();
		File guide = new File(APP_DIR, "files/long.jpg");
		// Overwriting the guide with a single byte shows whether the next launch copies it again.
		// A length of 1 afterwards means it did not.
		FileOutputStream out = new FileOutputStream(guide);
		out.write(1);
		out.close();
		NewMainActivity main = launch();
		assertEquals(1, guide.length());
		assertEquals(list("项目1", "项目2", "项目3"), projectNames());
		assertEquals(2, PrefUtils.getInt("useCount"));
		assertEquals("iHome", main.getTabHost().getCurrentTabTag());
	}
}
