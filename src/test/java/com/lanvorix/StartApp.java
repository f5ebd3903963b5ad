package com.lanvorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command (not part of the test run): starts the app under Robolectric as
 * Android does, with the gateway stand-in listening, and prints what the screen shows.
 */
public class StartApp extends AppTest {

  @Test
  public void start() throws Exception {
    MainActivity main = startApp();
    System.out.println("screen: " + shown(main).getClass().getSimpleName());
    System.out.println("title: " + main.getActionBar().getTitle());
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
    }
  }
}
