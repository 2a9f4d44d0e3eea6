/*
 * Page-turn hooks used by PageView; direction 1 means a left-corner drag, otherwise 0.
 */
package com.valrevik.base.widget;

public interface PageTurnListener {

	public boolean canTurnPage(int direction);

	public void onPageTurned(int direction);

	public void onAnimationStart();
}
