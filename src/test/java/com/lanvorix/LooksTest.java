/*
 * Drives MainActivity's looks screens with beacon scan records and checks the grid and pager
 * contents, the remembered choice between grid and pages, a refresh after the activity was stopped
 * mid-scan, and the prompt to enable Bluetooth. The looks fill in after the views exist, so each
 * test waits on a condition with waitFor or idles before it reads what an adapter or view holds.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorix.classes.Shopper;
import com.lanvorix.data.MannequinTable;
import com.lanvorix.ro.MannequinV3;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The looks near the shopper. */
public class LooksTest extends AppTest {

  @Test
  public void beaconsNearByShowTheirLooksWithImagesAndStoreLogos() throws Exception {
    // Three beacons are scanned but the grid must hold two looks, so the record for beacon (9, 9)
    // has to yield no look at all.
    MainActivity main = startNear(scanRecord(1, 1), scanRecord(1, 2), scanRecord(9, 9));
    GridView grid = (GridView) main.findViewById(R.id.looksGridView);
    assertEquals(2, grid.getAdapter().getCount());
    assertEquals("Autumn layers", ((MannequinV3) grid.getAdapter().getItem(0)).getDescription());
    assertEquals("City evening", ((MannequinV3) grid.getAdapter().getItem(1)).getDescription());
    // The logo under 100 must already be in MannequinTable once the grid has its looks, so logos
    // are stored along with the looks rather than when a cell is drawn.
    assertNotNull(new MannequinTable(app).getCompanyLogo(100));

    // getView with a null convertView inflates a fresh cell for position 1, so its texts and image
    // can be read without the grid laying itself out.
    View cell = grid.getAdapter().getView(1, null, grid);
    // The expected text is built by putting 5 in place of %d in expires_in, so the second look
    // must be five days from expiry and the string must keep a literal %d.
    assertEquals(app.getString(R.string.expires_in).replace("%d", "5"),
        ((TextView) cell.findViewById(R.id.expiryTextView)).getText().toString());
    ImageView image = (ImageView) cell.findViewById(R.id.lookImageView);
    // The image is awaited twice, first stored under 101 and then shown as a BitmapDrawable,
    // because the cell can be bound before its image exists.
    waitFor("the look's image stored", () -> new MannequinTable(app).getImage(101) != null);
    waitFor("the image shown", () -> image.getDrawable() instanceof BitmapDrawable);
  }

  @Test
  public void switchingToPagesIsRememberedAndRefreshScansAgain() throws Exception {
    register();
    MainActivity main = startApp();
    // The long idle lets the first scan end with nothing found, which is when the empty view
    // becomes visible.
    idle(2500);
    assertEquals(View.VISIBLE, main.findViewById(android.R.id.empty).getVisibility());
    shadowOf(main).clickMenuItem(R.id.action_view);
    idle(100);
    assertEquals(LooksPagesFragment.class, shown(main).getClass());
    // The switch to pages is stored through Shopper, and NavigationTest relies on that stored
    // choice when it opens the pages screen at launch.
    assertFalse(Shopper.getInstance(app).getLooksLayoutGrid());
    assertEquals(View.VISIBLE, main.findViewById(R.id.emptyLayout).getVisibility());

    shadowOf(main).clickMenuItem(R.id.action_refresh);
    // The short idle lets the refreshed scan get under way before the record arrives.
    idle(200);
    scan(scanRecord(2, 1));
    ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
    waitFor("the look's page", () -> pager.getAdapter().getCount() == 1);
    idle(100);
    assertEquals(View.VISIBLE, main.findViewById(R.id.looksLayout).getVisibility());
    View page = pager.getChildAt(0);
    assertEquals("Weekend walk", ((TextView) page.findViewById(R.id.lookTextView)).getText().toString());
    assertEquals(app.getString(R.string.expires_tomorrow),
        ((TextView) page.findViewById(R.id.expiryTextView)).getText().toString());

    shadowOf(main).clickMenuItem(R.id.action_refresh);
    idle(200);
    scan(scanRecord(1, 1));
    // The second refresh must replace the page rather than add one, since the wait needs exactly
    // one child and it must show the new look.
    waitFor("the new look's page", () -> pager.getChildCount() == 1 && "Autumn layers".equals(
        ((TextView) pager.getChildAt(0).findViewById(R.id.lookTextView)).getText().toString()));
  }

  @Test
  public void refreshAfterLeavingTheAppMidScanShowsTheLooksInRange() throws Exception {
    register();
    MainActivity main = startApp();
    idle(300);
    // Pausing and stopping 300 ms in, while the scan is still running, and restarting 3 s later
    // checks that a refresh afterwards still finds both looks in range.
    mainController.pause().stop();
    idle(3000);
    mainController.restart().start().resume();
    idle(3000);
    shadowOf(main).clickMenuItem(R.id.action_refresh);
    idle(200);
    scan(scanRecord(1, 1), scanRecord(1, 2));
    GridView grid = (GridView) main.findViewById(R.id.looksGridView);
    waitFor("the looks in range", () -> grid.getAdapter().getCount() == 2);
  }

  @Test
  public void bluetoothOffAsksToEnableIt() throws Exception {
    // Bluetooth is turned off both on the adapter and on its shadow, so the app finds it off at
    // startup.
    adapter().disable();
    shadowOf(adapter()).setEnabled(false);
    register();
    MainActivity main = startApp();
    idle(100);
    assertEquals(app.getString(R.string.bluetooth_not_enabled_message),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    // Confirming the dialog must start the system's ACTION_REQUEST_ENABLE activity.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStartedActivity(main).getAction());
  }
}
