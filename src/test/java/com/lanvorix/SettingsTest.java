/*
 * Opens the settings list from a registered MainActivity and picks options by position: 1 for
 * notifications, 2 for contact us, 3 and 4 for the terms and privacy pages. It checks that the
 * notify-me choice reaches Shopper and the default shared preferences, that contact us starts an
 * email carrying the device model, and that each web page loads its URL under its title.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvorix.classes.Shopper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screens. */
public class SettingsTest extends AppTest {

  @Test
  public void notificationsChoiceIsSavedAndReadBackByTheShopper() throws Exception {
    MainActivity main = openSettings();
    option(main, 1);
    assertEquals(NotificationsFragment.class, shown(main).getClass());
    TextView notifyMe = (TextView) main.findViewById(R.id.notifyMeTextView);
    // Before any choice the setting shows once per day per store.
    assertEquals(app.getString(R.string.notify_once_per_day_per_store), notifyMe.getText().toString());
    notifyMe.performClick();
    idle(100);
    // Item 2 of the dialog is Never; the label changes at once, while Shopper and the preferences
    // are checked only after going back.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    assertEquals(app.getString(R.string.notify_never), notifyMe.getText().toString());
    shadowOf(main).clickMenuItem(android.R.id.home);
    idle(100);
    assertEquals(SettingsFragment.class, shown(main).getClass());
    assertEquals(Shopper.NotifyMe.Never, Shopper.getInstance(app).getNotifyMe());
    // The choice is stored as the enum's ordinal under PREFS_NOTIFY_ME, so reordering NotifyMe
    // changes what stored values mean, and the default of -1 makes a missing key fail.
    assertEquals(Shopper.NotifyMe.Never.ordinal(),
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt(Shopper.PREFS_NOTIFY_ME, -1));
  }

  @Test
  public void contactUsWritesAnEmailWithTheDeviceDetails() throws Exception {
    MainActivity main = openSettings();
    option(main, 2);
    // The started activity carries the email intent in EXTRA_INTENT, as a chooser does.
    Intent email = nextStartedActivity(main).getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(app.getString(R.string.contact_us_email_address), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
  }

  @Test
  public void termsAndPrivacyShowTheirPagesUnderTheirTitles() throws Exception {
    MainActivity main = openSettings();
    option(main, 3);
    assertEquals(app.getString(R.string.terms_and_conditions_title), main.getActionBar().getTitle());
    assertEquals(app.getString(R.string.url_terms_and_conditions),
        shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
    // Home goes back to the settings list before item 4 is picked.
    shadowOf(main).clickMenuItem(android.R.id.home);
    idle(100);
    option(main, 4);
    assertEquals(app.getString(R.string.privacy_title), main.getActionBar().getTitle());
    assertEquals(app.getString(R.string.url_privacy_policy),
        shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
  }

  private MainActivity openSettings() throws Exception {
    MainActivity main = startRegistered();
    main.findViewById(R.id.settingsButton).performClick();
    idle(100);
    return main;
  }

  private void option(MainActivity main, int position) {
    // Items are clicked through the ListView's shadow by position, so these tests depend on the
    // order of the settings list.
    shadowOf((ListView) main.findViewById(android.R.id.list)).performItemClick(position);
    idle(100);
  }
}
