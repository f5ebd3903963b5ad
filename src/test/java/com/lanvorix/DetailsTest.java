/*
 * Drives the My details screen through MainActivity against the test gateway. A new shopper clears
 * the welcome dialog, picks gender and sizes from option dialogs and saves from the menu. The
 * tests then check the user the gateway received and the dialogs and toasts shown. Further cases
 * cover a missing size, a stopped gateway, leaving with unsaved edits, and destroying the activity
 * while a registration is held back.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvorix.classes.Shopper;
import com.lanvorix.ro.Gender;
import com.lanvorix.ro.UserV2;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Registering the shopper's details. */
public class DetailsTest extends AppTest {

  @Test
  public void registeringSendsTheDetailsAndOpensSettings() throws Exception {
    // setUp reset the shopper, so this start is unregistered and opens on My details behind the
    // welcome dialog.
    MainActivity main = startPastWelcome();

    main.findViewById(R.id.femaleRadioButton).performClick();
    // Each pick is by position in an option dialog; the assertions below give the value each
    // position yields here.
    pick(main, R.id.sizingTextView, 6); // IT
    pick(main, R.id.ageGroupTextView, 2);
    pick(main, R.id.dressSizeTextView, 1);
    assertEquals("38", text(main, R.id.dressSizeTextView));
    ((EditText) main.findViewById(R.id.nameEditText)).setText("Ann Shopper");
    shadowOf(main).clickMenuItem(R.id.action_save);

    // Registration finishes on a background thread, so the main looper runs until the shopper is
    // marked registered.
    waitFor("the registration", () -> Shopper.getInstance(app).isRegistered());
    // The gateway keeps each registered user under the shopper's UUID.
    UserV2 user = gateway.users.get(Shopper.getInstance(app).getUUID());
    assertEquals(Gender.Female, user.getGender());
    assertEquals("IT", user.getClothingSizeCountryCode());
    assertEquals("22-30", user.getAgeGroup());
    // Under IT sizing, dress position 1 showed as 38 and is sent as the number 38.
    assertEquals(Integer.valueOf(38), user.getDressSize());
    assertEquals("Ann Shopper", user.getName());
    assertEquals(app.getString(R.string.details_registered), shadowOf(dialog()).getMessage());
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    // Acknowledging the registered message moves on to Settings.
    assertEquals(SettingsFragment.class, shown(main).getClass());

    // The details come back from the preferences.
    openMyDetails(main);
    assertEquals("IT", text(main, R.id.sizingTextView));
    assertEquals("38", text(main, R.id.dressSizeTextView));
    assertEquals("Ann Shopper", text(main, R.id.nameEditText));
  }

  @Test
  public void dressSizesFollowTheSizingAndChinaSendsTheOptionId() throws Exception {
    MainActivity main = startPastWelcome();
    main.findViewById(R.id.femaleRadioButton).performClick();
    pick(main, R.id.ageGroupTextView, 0);
    pick(main, R.id.sizingTextView, 14); // KR
    main.findViewById(R.id.dressSizeTextView).performClick();
    idle(100);
    // The dress dialog is opened here only to read its list, and under KR its second entry reads
    // 55.
    assertEquals("55", dialogItems().getItem(1).toString());
    pick(main, R.id.sizingTextView, 13); // CN
    // Switching to CN leaves the dress size empty until one is picked from CN's list.
    assertEquals("", text(main, R.id.dressSizeTextView));
    pick(main, R.id.dressSizeTextView, 2);
    // A CN entry's label is two ranges rather than a single number.
    assertEquals("167-172 / 92-96", text(main, R.id.dressSizeTextView));
    shadowOf(main).clickMenuItem(R.id.action_save);
    waitFor("the registration", () -> Shopper.getInstance(app).isRegistered());
    // The gateway receives 167, the chosen option's id, not the label text on screen.
    assertEquals(Integer.valueOf(167), gateway.users.get(Shopper.getInstance(app).getUUID()).getDressSize());
  }

  @Test
  public void missingSizesAskToCompleteAndAFailedCallShowsTheNetworkError() throws Exception {
    MainActivity main = startPastWelcome();
    main.findViewById(R.id.maleRadioButton).performClick();
    pick(main, R.id.ageGroupTextView, 1);
    // A male shopper with a chest size but no waist size is asked to complete the details instead
    // of being sent to the gateway.
    pick(main, R.id.chestSizeTextView, 3);
    shadowOf(main).clickMenuItem(R.id.action_save);
    idle(100);
    assertEquals(app.getString(R.string.details_incomplete), shadowOf(dialog()).getMessage());
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    pick(main, R.id.waistSizeTextView, 0);
    // With the gateway stopped the call fails, so a network error toast appears and the shopper
    // stays unregistered.
    gateway.stop();
    shadowOf(main).clickMenuItem(R.id.action_save);
    waitFor("the error", () -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(Shopper.getInstance(app).isRegistered());
  }

  @Test
  public void upWithUnsavedEditsAsksToConfirm() throws Exception {
    MainActivity main = startRegistered();
    main.findViewById(R.id.settingsButton).performClick();
    idle(100);
    openMyDetails(main);
    assertTrue(shown(main) instanceof DetailsFragment);
    // With no edits, up goes straight back to Settings.
    shadowOf(main).clickMenuItem(android.R.id.home);
    idle(100);
    assertEquals(SettingsFragment.class, shown(main).getClass());

    openMyDetails(main);
    ((EditText) main.findViewById(R.id.emailEditText)).setText("ann@example.com");
    // After an edit, up asks for confirmation with the details_changed message.
    shadowOf(main).clickMenuItem(android.R.id.home);
    idle(100);
    assertEquals(app.getString(R.string.details_changed), shadowOf(dialog()).getMessage());
  }

  @Test
  public void leavingWhileRegisteringLeavesNoTimerOrProgressBehind() throws Exception {
    MainActivity main = startPastWelcome();
    main.findViewById(R.id.femaleRadioButton).performClick();
    pick(main, R.id.ageGroupTextView, 1);
    pick(main, R.id.dressSizeTextView, 1);
    // The paused executor holds AsyncTask background work, so the registration started by save
    // does not finish.
    ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
    shadowOf(main).clickMenuItem(R.id.action_save);
    // The activity is destroyed mid-registration, and the clock then runs a second on, past the
    // moment the progress timer would fire. The test requires that nothing fails when that
    // happens.
    mainController.pause().stop().destroy();
    idle(1000); // past the progress timer's delay

    // The first start never registered, so this start shows the welcome again.
    main = startPastWelcome();
    shadowOf(main).clickMenuItem(R.id.action_save);
    // After 600 ms, with the call still held, the progress dialog with the registering message is
    // up.
    idle(600);
    AlertDialog progress = dialog();
    assertEquals(app.getString(R.string.registering), shadowOf(progress).getMessage());
    mainController.pause().stop().destroy();
    // Destroying the activity must also dismiss the progress dialog it showed.
    assertFalse(progress.isShowing());
  }

  /** A new shopper starts the app and acknowledges the welcome on My details. */
  private MainActivity startPastWelcome() throws Exception {
    MainActivity main = startApp();
    assertEquals(app.getString(R.string.welcome), shadowOf(dialog()).getMessage());
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    return main;
  }

  /** Taps My details, the first entry of Settings. */
  private void openMyDetails(MainActivity main) {
    shadowOf((android.widget.ListView) main.findViewById(android.R.id.list)).performItemClick(0);
    idle(100);
  }

  private static AlertDialog dialog() {
    // Every picker, warning and progress message here is an AlertDialog, so the latest one is the
    // one just shown.
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static android.widget.ListAdapter dialogItems() {
    return dialog().getListView().getAdapter();
  }

  private void pick(MainActivity main, int field, int position) {
    // Each step idles 100 ms, so the dialog is open before its item is clicked and the choice is
    // applied before the next step.
    main.findViewById(field).performClick();
    idle(100);
    shadowOf(dialog()).clickOnItem(position);
    idle(100);
  }

  private static String text(MainActivity main, int id) {
    return ((TextView) main.findViewById(id)).getText().toString();
  }
}
