package com.lanvorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.lanvorix.application.LanvorixApplication;

public class StartupActivity extends Activity {
	private static final String TAG = StartupActivity.class.getSimpleName();
	private static final int SPLASH_TIMEOUT = 900;

	private CountDownTimer mCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LanvorixApplication lanvorixApplication = (LanvorixApplication) this.getApplication();

		// The flag lives on the Application, so for the rest of the process later launches skip
		// the splash.
		if (lanvorixApplication.isStarted()) {
			// only show splash for the initial startup
			// continue to main activity
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			// app startup
			lanvorixApplication.setStarted();
			setContentView(R.layout.activity_startup);

			mCountDownTimer = createCountDownTimer();
			mCountDownTimer.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left or recreated before the timer ends does not open the main screen again.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

	private CountDownTimer createCountDownTimer() {
		// The interval exceeds the 900 ms duration, so the timer acts as a one-shot delay before
		// onFinish.
		return new CountDownTimer(SPLASH_TIMEOUT, SPLASH_TIMEOUT + 1) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// continue to main activity
				Intent intent = new Intent(StartupActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		};
	}
}
