/*
 * Saves both nearby looks through the save action of the screen a look opens, then puts an expired
 * saved look straight into MannequinTable. It checks that the my-looks grid purges the expired
 * look, opens items on a click, and unsaves a look through a long-press multi-select delete that
 * is confirmed in a dialog. The action mode has no public handle, so it is read from the fragment
 * by reflection.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.widget.GridView;

import com.lanvorix.data.MannequinTable;
import com.lanvorix.ro.Mannequin;
import com.lanvorix.ro.MannequinV3;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Date;

/** The shopper's saved looks. */
public class MyLooksTest extends AppTest {

  @Test
  public void savedLooksShowAndAMultiSelectDeleteUnsavesThem() throws Exception {
    MainActivity main = startNear(scanRecord(1, 1), scanRecord(1, 2));
    GridView looks = (GridView) main.findViewById(R.id.looksGridView);
    // Each pass opens a look, saves it and goes back, then looks the grid up again because going
    // back can rebuild the view.
    for (int position = 0; position < 2; position++) {
      looks.performItemClick(null, position, 0);
      idle(100);
      shadowOf(main).clickMenuItem(R.id.action_save_look);
      main.onBackPressed();
      idle(100);
      looks = (GridView) main.findViewById(R.id.looksGridView);
    }
    // A saved look that has expired is purged.
    Mannequin expired = new Mannequin();
    expired.setID(300);
    expired.setDescription("Last season");
    // Three days in the past, so the look has already expired when the saved list is built.
    expired.setExpiryTS(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
    new MannequinTable(app).save(expired);
    // Marked saved like the others, so only its expiry keeps it out of the grid.
    new MannequinTable(app).saveLook(300, true);

    main.findViewById(R.id.myLooksButton).performClick();
    idle(100);
    GridView grid = (GridView) main.findViewById(R.id.looksGridView);
    assertEquals(2, grid.getAdapter().getCount());
    // Opening my looks removes the expired look from the table, not just from the grid, so
    // get(300) must give null.
    assertEquals(null, new MannequinTable(app).get(300));

    grid.performItemClick(null, 1, 0);
    idle(100);
    assertEquals(ItemsFragment.class, shown(main).getClass());
    main.onBackPressed();
    idle(100);

    grid = (GridView) main.findViewById(R.id.looksGridView);
    // The listener is called directly with a null view, which starts the fragment's action mode
    // with position 0 selected.
    grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
    idle(100);
    ActionMode mode = actionMode((MyLooksFragment) shown(main));
    assertEquals("1 selected", mode.getTitle().toString());
    mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
    idle(100);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    assertEquals(1, grid.getAdapter().getCount());
    MannequinV3 kept = (MannequinV3) grid.getAdapter().getItem(0);
    assertEquals(1, new MannequinTable(app).getSaved().size());
    assertEquals(kept.getID(), new MannequinTable(app).getSaved().get(0).getID());
    // Looks 100 and 101 must not both still be saved; which one survives is read from the adapter
    // instead of being fixed by the test.
    assertFalse(new MannequinTable(app).get(100).isSaved() && new MannequinTable(app).get(101).isSaved());
  }

  private static ActionMode actionMode(MyLooksFragment fragment) throws Exception {
    // mActionMode is private to MyLooksFragment; if it is renamed, this test fails when it runs,
    // not when it compiles.
    Field field = MyLooksFragment.class.getDeclaredField("mActionMode");
    field.setAccessible(true);
    return (ActionMode) field.get(fragment);
  }
}
