/*
 * Stand-in for the SwipeListView library's listener, which no package registry here serves:
 * written from this app's calls, not from the library. Every callback does nothing until
 * overridden.
 */
package com.fortysevendeg.android.swipelistview;

public class BaseSwipeListViewListener {

	public void onOpened(int position, boolean toRight) {
	}

	public void onClosed(int position, boolean fromRight) {
	}

	public void onListChanged() {
	}

	public void onMove(int position, float x) {
	}

	public void onStartOpen(int position, int action, boolean right) {
	}

	public void onStartClose(int position, boolean right) {
	}

	public void onClickFrontView(int position) {
	}

	public void onClickBackView(int position) {
	}

	public void onDismiss(int[] reverseSortedPositions) {
	}

	public void onChoiceStarted() {
	}

	public void onChoiceEnded() {
	}

	public void onChoiceChanged(int position, boolean selected) {
	}

	public void onFirstListItem() {
	}

	public void onLastListItem() {
	}
}
