/*
 * Covers the main screen's tab bar, result badge and exit. The radio buttons map to tab tags, and
 * the badge shows a positive count and opens the results screen. Back asks for confirmation:
 * cancelling keeps the app open, and confirming finishes the main screen together with the
 * embedded home tab activity.
 */
package com.software.yuanliuhongyua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.activity.SelectResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestBase {

	@Test
	public void radioBarSwitchesTabsAndGuideFallsThrough() {
		NewMainActivity main = firstLaunch();
		main.findViewById(R.id.radio_button0).performClick();
		assertEquals("iNew", main.getTabHost().getCurrentTabTag());
		main.findViewById(R.id.radio_button3).performClick();
		assertEquals("iRec", main.getTabHost().getCurrentTabTag());
		// radio_button1 has no tab of its own, so the current tab stays on iRec.
		main.findViewById(R.id.radio_button1).performClick();
		assertEquals("iRec", main.getTabHost().getCurrentTabTag());
		main.findViewById(R.id.radio_button2).performClick();
		assertEquals("iHome", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void badgeShowsTheCountHidesAtZeroAndOpensTheResults() {
		NewMainActivity main = firstLaunch();
		TextView count = (TextView) main.findViewById(R.id.tvCount);
		assertEquals(View.GONE, count.getVisibility());
		// show takes the count directly: 4 shows the badge with the text "4", and 0 hides it
		// again.
		main.show(4);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("4", count.getText().toString());
		count.performClick();
		assertEquals(SelectResultActivity.class.getName(),
				shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
		main.show(0);
		assertEquals(View.GONE, count.getVisibility());
	}

	@Test
	public void backAsksBeforeExitAndConfirmFinishesEveryActivity() {
		NewMainActivity main = firstLaunch();
		main.findViewById(R.id.radio_button3).performClick();
		idle();
		// Down and up are both sent, as a real key press does. The dialog appears while the main
		// screen stays open.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认要退出吗？", shadowOf(dialog).getMessage().toString());
		assertFalse(main.isFinishing());
		// Cancel closes the dialog and leaves the app running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(main.isFinishing());

		// Only the down event is sent this time, which is enough to raise the dialog again.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
		// Confirming also finishes the activity hosted in the home tab, not only the main screen.
		assertTrue(main.getLocalActivityManager().getActivity("iHome").isFinishing());
	}
}
