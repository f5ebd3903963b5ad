/*
 * Checks which fragment MainActivity shows and which toolbar button is selected, both across
 * toolbar clicks and across launches that differ by registration, the stored looks layout and the
 * offer alert extra. assertScreen compares the class of the shown fragment and then requires
 * exactly one of the four buttons to carry the selected drawable state.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.lanvorix.classes.Shopper;
import com.lanvorix.views.ToolbarButton;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The toolbar and the first screen. */
public class NavigationTest extends AppTest {

  @Test
  public void toolbarButtonsSwapScreensAndMarkTheSelectedOne() throws Exception {
    MainActivity main = startRegistered();
    assertScreen(main, LooksGridFragment.class, R.id.looksButton);
    click(main, R.id.offersButton);
    assertScreen(main, OffersFragment.class, R.id.offersButton);
    click(main, R.id.myLooksButton);
    assertScreen(main, MyLooksFragment.class, R.id.myLooksButton);
    click(main, R.id.settingsButton);
    assertScreen(main, SettingsFragment.class, R.id.settingsButton);
    click(main, R.id.looksButton);
    assertScreen(main, LooksGridFragment.class, R.id.looksButton);
  }

  @Test
  public void firstScreenFollowsRegistrationLayoutAndLaunchIntent() throws Exception {
    MainActivity unregistered = startApp();
    // Before registration the app opens on DetailsFragment with settings selected and the
    // navigation bar gone.
    assertScreen(unregistered, DetailsFragment.class, R.id.settingsButton);
    assertEquals(View.GONE, unregistered.findViewById(R.id.navigation).getVisibility());

    register();
    // Toggling away from the default grid before launch makes the looks screen open as pages.
    Shopper.getInstance(app).toggleLooksLayoutGrid();
    assertScreen(open(new Intent(app, MainActivity.class)), LooksPagesFragment.class, R.id.looksButton);
    // The com.lanvorix.OFFER_ALERT extra makes the launch open offers instead of looks.
    MainActivity alert = open(new Intent(app, MainActivity.class).putExtra("com.lanvorix.OFFER_ALERT", true));
    assertScreen(alert, OffersFragment.class, R.id.offersButton);
  }

  @Test
  public void leavingTheLooksScreenBeforeItsScanStartsIsSafe() throws Exception {
    register();
    MainActivity main = startApp();
    click(main, R.id.offersButton);
    // Leaving for offers right after start and then idling 400 ms lets any pending scan start from
    // the looks screen run after that screen is gone.
    idle(400);
    assertScreen(main, OffersFragment.class, R.id.offersButton);
  }

  private MainActivity open(Intent intent) {
    // setup() takes the activity through create, start, post-create, resume and visible, and the
    // idle then lets posted work settle before the screen is checked.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    idle(200);
    return main;
  }

  private void click(MainActivity main, int button) {
    main.findViewById(button).performClick();
    idle(100);
  }

  private void assertScreen(MainActivity main, Class<?> screen, int selected) {
    assertEquals(screen, shown(main).getClass());
    // Each button must be selected exactly when it is the expected one, so a second selected
    // button fails too.
    for (int id : new int[] {R.id.myLooksButton, R.id.looksButton, R.id.offersButton, R.id.settingsButton}) {
      assertEquals(id == selected, isSelected(main.findViewById(id)));
    }
  }

  static boolean isSelected(View button) {
    // Selection is read from the drawable state, where ToolbarButton must report the app's own
    // R.attr.state_selected.
    for (int state : ((ToolbarButton) button).getDrawableState()) {
      if (state == R.attr.state_selected) {
        return true;
      }
    }
    return false;
  }
}
