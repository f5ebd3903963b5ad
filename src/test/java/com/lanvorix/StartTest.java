/*
 * Checks what starts before any screen, namely two scheduled alarms and BeaconService, and then
 * that StartupActivity waits before it starts MainActivity and finishes, while a later launch goes
 * to MainActivity at once.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.lanvorix.application.BeaconService;

import org.junit.Test;

/** The start. */
public class StartTest extends AppTest {

  @Test
  public void splashThenMainAndALaterLaunchSkipsTheSplash() throws Exception {
    assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
        .getScheduledAlarms().size());
    assertEquals(BeaconService.class.getName(),
        shadowApp().getNextStartedService().getComponent().getClassName());

    StartupActivity splash = launch();
    // Nothing is started at first; after 900 ms of idling, MainActivity has been started and the
    // splash is finishing.
    assertNull(nextStartedActivity(splash));
    idle(900);
    Intent main = nextStartedActivity(splash);
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // The second launch starts MainActivity with no idling at all.
    StartupActivity again = launch();
    assertEquals(MainActivity.class.getName(),
        nextStartedActivity(again).getComponent().getClassName());
    assertTrue(again.isFinishing());
  }
}
