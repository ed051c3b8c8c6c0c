/*
 * Adapter that gives every listener callback an empty body, so a subclass overrides only the
 * events it needs.
 */
package com.talvoria.utils.countdowntimer;

/**
 * 倒计时回调
 * 
 */
public abstract class SimpleOnCountDownTimerListener implements OnCountDownTimerListener {

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onTick(long mills) {
	}
}
