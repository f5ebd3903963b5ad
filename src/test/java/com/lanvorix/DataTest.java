/*
 * Exercises ItemTable and OfferTable directly against the app's database. An item list saved under
 * one key replaces the earlier list, and a stored image survives a resave only while its item's
 * image timestamp is unchanged. Saving offers keeps and counts only those that are neither expired
 * nor deleted.
 */
package com.lanvorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvorix.data.ItemTable;
import com.lanvorix.data.OfferTable;
import com.lanvorix.ro.ItemV4;
import com.lanvorix.ro.ItemsV4;
import com.lanvorix.ro.OfferV2;
import com.lanvorix.ro.OffersV2;
import com.remobjects.sdk.ReferenceType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The storage rules the items and offers screens rest on. */
public class DataTest extends AppTest {
  /**
   * One day in milliseconds, used to set expiry dates a few days either side of now.
   */
  private static final long DAY = 24L * 3600 * 1000;

  @Test
  public void savingAnItemListReplacesItAndKeepsAnImageOnlyWhileItsTimestampHolds() {
    ItemTable table = new ItemTable(app);
    table.save(items(1, 2, 3), 7);
    ReferenceType<byte[]> image = new ReferenceType<>();
    image.setValue(new byte[] {1, 2});
    ReferenceType<Date> imageTS = new ReferenceType<>();
    // Date(1000) matches the timestamp items() gives every item, so this image agrees with item 2
    // as saved.
    imageTS.setValue(new Date(1000));
    table.saveImage(2, image, imageTS);

    table.save(items(2, 3, 4), 7);
    // Item 1 is gone and item 4 appears, so save replaces the whole list under 7 rather than
    // merging into it.
    assertEquals(Arrays.asList(2, 3, 4), ids(table.getItems(7)));
    // Item 2 kept its timestamp of 1000, so its image stays.
    assertArrayEquals(new byte[] {1, 2}, table.getImage(2));

    ItemsV4 changed = items(2);
    changed.getItemAtIndex(0).setMainImageTS(new Date(2000));
    table.save(changed, 7);
    // The timestamp moved from 1000 to 2000, so the stored image no longer matches and is dropped.
    assertNull(table.getImage(2));
  }

  @Test
  public void offersCountOnlyNewUnexpiredOnesAndWithdrawnOrExpiredOnesGo() {
    OfferTable table = new OfferTable(app);
    long now = System.currentTimeMillis();
    // Offer 1 expires in five days and is counted; offer 2 expired three days ago, so the count is
    // 1 and only offer 1 is stored.
    assertEquals(1, table.saveOffers(offers(offer(1, now + 5 * DAY, false), offer(2, now - 3 * DAY, false))));
    assertEquals(Arrays.asList(1), table.getOffers());
    // Saving offer 1 again, now flagged deleted, counts nothing and removes it from the table.
    assertEquals(0, table.saveOffers(offers(offer(1, now + 5 * DAY, true))));
    assertEquals(new ArrayList<Integer>(), table.getOffers());
  }

  private static ItemsV4 items(int... ids) {
    ItemsV4 items = new ItemsV4();
    for (int id : ids) {
      ItemV4 item = items.add();
      item.setID(id);
      item.setDescription("item " + id);
      item.setMainImageTS(new Date(1000));
    }
    return items;
  }

  private static List<Integer> ids(List<ItemV4> items) {
    List<Integer> ids = new ArrayList<>();
    for (ItemV4 item : items) {
      ids.add(item.getID());
    }
    return ids;
  }

  private static OfferV2 offer(int id, long expiry, boolean deleted) {
    OfferV2 offer = new OfferV2();
    offer.setID(id);
    offer.setExpiryTS(new Date(expiry));
    offer.setDeleted(deleted);
    return offer;
  }

  private static OffersV2 offers(OfferV2... offers) {
    return new OffersV2(offers);
  }
}
