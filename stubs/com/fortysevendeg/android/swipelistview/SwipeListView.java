/*
 * Stand-in for the SwipeListView library, which no package registry here serves: a small
 * working replacement written from this app's calls, not from the library.
 * Each row is a ViewGroup whose first child is the back view and whose last child, drawn on top,
 * is the front view. A leftward swipe slides the front view aside by a third of the row and
 * leaves the back view's right part uncovered; a rightward swipe, a tap on the front view or
 * closeOpenedItems() slides it back. A tap on a closed row's front view calls onClickFrontView;
 * a tap on the uncovered back view goes to the back view's own click listeners.
 */
package com.fortysevendeg.android.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

public class SwipeListView extends ListView {

	private static final int SWIPE_ACTION_REVEAL = 0;

	private final int touchSlop;
	private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;
	private int openedPosition = INVALID_POSITION;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	/** Slides every open row back. */
	public void closeOpenedItems() {
		if (openedPosition != INVALID_POSITION) {
			int position = openedPosition;
			listener.onStartClose(position, false);
			openedPosition = INVALID_POSITION;
			View front = frontView(position);
			if (front != null) {
				front.setTranslationX(0);
			}
			listener.onClosed(position, false);
		}
	}

	private View frontView(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() == 0) {
			return null;
		}
		ViewGroup group = (ViewGroup) row;
		return group.getChildAt(group.getChildCount() - 1);
	}

	/**
	 * Fixed at a third of the front view's width, unlike the library, which reads the offset from
	 * its swipeOffsetLeft attribute. Rows also jump into place here instead of animating.
	 */
	private float openOffset(View front) {
		return -front.getWidth() / 3f;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View front = downPosition == INVALID_POSITION ? null : frontView(downPosition);
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			swiping = false;
			return super.dispatchTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			if (front == null) {
				return super.dispatchTouchEvent(ev);
			}
			if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				cancelChildren(ev);
				if (openedPosition == downPosition) {
					listener.onStartClose(downPosition, dx > 0);
				} else {
					closeOpenedItems();
					listener.onStartOpen(downPosition, SWIPE_ACTION_REVEAL, dx > 0);
				}
			}
			if (!swiping) {
				return super.dispatchTouchEvent(ev);
			}
			float start = openedPosition == downPosition ? openOffset(front) : 0;
			front.setTranslationX(Math.max(openOffset(front), Math.min(0, start + dx)));
			listener.onMove(downPosition, front.getTranslationX());
			return true;
		case MotionEvent.ACTION_UP:
			if (front == null) {
				return super.dispatchTouchEvent(ev);
			}
			if (swiping) {
				swiping = false;
				if (front.getTranslationX() < openOffset(front) / 2) {
					front.setTranslationX(openOffset(front));
					openedPosition = downPosition;
					listener.onOpened(downPosition, false);
				} else {
					front.setTranslationX(0);
					boolean wasOpen = openedPosition == downPosition;
					openedPosition = INVALID_POSITION;
					if (wasOpen) {
						listener.onClosed(downPosition, true);
					}
				}
				return true;
			}
			View row = getChildAt(downPosition - getFirstVisiblePosition());
			float frontLeft = row.getLeft() + front.getLeft() + front.getTranslationX();
			if (ev.getX() >= frontLeft && ev.getX() < frontLeft + front.getWidth()) {
				cancelChildren(ev);
				if (openedPosition != INVALID_POSITION) {
					closeOpenedItems();
				} else {
					listener.onClickFrontView(downPosition);
				}
				return true;
			}
			return super.dispatchTouchEvent(ev);
		default:
			return super.dispatchTouchEvent(ev);
		}
	}

	private void cancelChildren(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}
}
