/*
 * Drives a look's items screen against the test gateway, reached by scanning one beacon and
 * tapping the first look in the grid. The tests check the item rows and their buttons, and saving
 * and removing the look. They check that stored items and an error toast appear once the gateway
 * stops, and count the item pager's pages and image calls. They also check that images still
 * arrive after the activity is paused and resumed, and check the share intents for a look and an
 * item.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvorix.data.ItemImageTable;
import com.lanvorix.data.ItemTable;
import com.lanvorix.data.MannequinTable;
import com.lanvorix.views.ToolbarButton;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** A look's items, an item's detail, sharing. */
public class ItemsTest extends AppTest {

  @Test
  public void aLooksItemsShowWithImagesWhereInStoreAndShopLink() throws Exception {
    MainActivity main = openLook();
    ListView list = (ListView) main.findViewById(android.R.id.list);
    // Items come from the gateway on a background thread, so the looper runs until the adapter
    // holds both.
    waitFor("the items", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    // Row 0 is built from the adapter with no view to reuse; row 1 below reuses it.
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("Wool coat", text(row, R.id.descriptionTextView));
    assertEquals(app.getString(R.string.sku_code) + "NG-1000", text(row, R.id.skuTextView));
    assertEquals("£120.00", text(row, R.id.priceTextView));
    // Item 1000's image arrives through its own background load and is checked in ItemTable rather
    // than on screen.
    waitFor("the item image", () -> new ItemTable(app).getImage(1000) != null);
    // The action bar's custom view carries the logo, which must have a drawable.
    assertNotNull(((ImageView) main.getActionBar().getCustomView().findViewById(R.id.logoImageView)).getDrawable());

    row.findViewById(R.id.whereInStoreButton).performClick();
    idle(100);
    assertEquals("First floor, by the windows", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    row.findViewById(R.id.shoppingBagImageButton).performClick();
    // The shopping bag button starts a view intent carrying the item's shop URL.
    assertEquals("https://shop.example.com/items/1000", nextStartedActivity(main).getDataString());
    // Passing the first row in as the view to reuse tests that binding resets each field. The
    // second item has no SKU and no shop link, so neither the first row's SKU text nor its visible
    // bag button may remain.
    View second = list.getAdapter().getView(1, row, list);
    assertEquals("", text(second, R.id.skuTextView));
    assertEquals(View.INVISIBLE, second.findViewById(R.id.shoppingBagImageButton).getVisibility());
  }

  @Test
  public void savingALookMarksMyLooksAndAFailedCallKeepsTheStoredItems() throws Exception {
    MainActivity main = openLook();
    ListView list = (ListView) main.findViewById(android.R.id.list);
    waitFor("the items", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    shadowOf(main).clickMenuItem(R.id.action_save_look);
    idle(100);
    // The opened look is stored under 100, so saving it is checked in MannequinTable.
    assertTrue(new MannequinTable(app).get(100).isSaved());
    // Saving sets the alert on the My looks toolbar button, and removing the look clears it again
    // below.
    assertTrue(((ToolbarButton) main.findViewById(R.id.myLooksButton)).getAlert());
    assertEquals(app.getString(R.string.look_saved), ShadowToast.getTextOfLatestToast());
    shadowOf(main).clickMenuItem(R.id.action_remove_look);
    idle(100);
    assertFalse(new MannequinTable(app).get(100).isSaved());
    assertFalse(((ToolbarButton) main.findViewById(R.id.myLooksButton)).getAlert());

    shadowOf(main).clickMenuItem(R.id.action_visit_online_store);
    assertEquals("https://shop.example.com/looks/100", nextStartedActivity(main).getDataString());

    // Back returns to the grid, and the gateway is stopped before the look is reopened. The screen
    // must still list the two items stored on the first visit and report the failed call in a
    // toast.
    main.onBackPressed();
    idle(100);
    gateway.stop();
    ((GridView) main.findViewById(R.id.looksGridView)).performItemClick(null, 0, 0);
    idle(100);
    ListView stored = (ListView) main.findViewById(android.R.id.list);
    assertEquals(2, stored.getAdapter().getCount());
    waitFor("the error", () -> "failed to get look items".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void anItemShowsItsImagesAsPages() throws Exception {
    MainActivity main = openLook();
    ListView list = (ListView) main.findViewById(android.R.id.list);
    waitFor("the items", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    list.performItemClick(null, 0, 0);
    idle(100);
    assertEquals(ItemFragment.class, shown(main).getClass());
    assertEquals("Wool coat", ((TextView) main.findViewById(R.id.itemTextView)).getText().toString());
    ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
    // The item has three images, one page each.
    assertEquals(3, pager.getAdapter().getCount());
    // Waiting for the third image, index 2, to be stored shows that all three were fetched.
    waitFor("the item's images", () -> new ItemImageTable(app).getImage(1000, 2) != null);
    waitFor("the first page's image", () -> pager.getChildCount() > 0
        && ((ImageView) pager.getChildAt(0).findViewById(R.id.itemImageView)).getDrawable() instanceof BitmapDrawable);
    // Three images take exactly three GetItemImage calls, so no image is requested twice.
    assertEquals(Integer.valueOf(3), gateway.calls.get("GetItemImage"));
  }

  @Test
  public void anItemsImagesStillArriveWhenTheShopperLeavesAndComesBack() throws Exception {
    MainActivity main = openLook();
    ListView list = (ListView) main.findViewById(android.R.id.list);
    waitFor("the items", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    PausedExecutorService background = new PausedExecutorService();
    // Background loads are held until runAll, so they finish only after the activity has been
    // paused and resumed.
    ShadowPausedAsyncTask.overrideExecutor(background);
    list.performItemClick(null, 0, 0);
    idle(100);
    mainController.pause();
    mainController.resume();
    idle(100);
    background.runAll();
    // The images reach the table even though the screen that asked for them was paused and resumed
    // before the loads ran.
    waitFor("the item's images", () -> new ItemImageTable(app).getImage(1000, 2) != null);
  }

  @Test
  public void sharingALookOrAnItemOffersItsTextAndImage() throws Exception {
    MainActivity main = openLook();
    // The look's share carries its image as a stream, so the test first waits for that image to be
    // stored.
    waitFor("the look's image", () -> new MannequinTable(app).getImage(100) != null);
    shadowOf(main).clickMenuItem(R.id.action_share_look);
    // The started intent wraps the share intent under EXTRA_INTENT.
    Intent share = nextStartedActivity(main).getParcelableExtra(Intent.EXTRA_INTENT);
    // The text is share_text filled with the store name, the look name and the look's link, in
    // that order.
    assertEquals(String.format(app.getString(R.string.share_text), "Northgate Fashion", "Autumn layers",
        "https://shop.example.com/looks/100"), share.getStringExtra(Intent.EXTRA_TEXT));
    assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

    ListView list = (ListView) main.findViewById(android.R.id.list);
    waitFor("the items", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    // The second item's share button is pressed on a freshly built row.
    list.getAdapter().getView(1, null, list).findViewById(R.id.shareImageButton).performClick();
    share = nextStartedActivity(main).getParcelableExtra(Intent.EXTRA_INTENT);
    // For an item the text is a plain string rather than the share_text format used for the look.
    assertEquals("A scarf for autumn", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  /** Opens the look of beacon VMB-00010001 from the looks grid. */
  private MainActivity openLook() throws Exception {
    // One scan record with major 1 and minor 1 is enough for the grid to show a look.
    MainActivity main = startNear(scanRecord(1, 1));
    ((GridView) main.findViewById(R.id.looksGridView)).performItemClick(null, 0, 0);
    idle(100);
    // The items screen must now fill the fragment container.
    assertEquals(ItemsFragment.class, shown(main).getClass());
    return main;
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }
}
