/*
 * Stand-in for the remote gateway (the UniversalDisplaysGatewayService server), which can't be had
 * here: a small HTTP server on the loopback address that R.string.gateway_url names. It reads the
 * requests and writes the replies with the app's own com.lanvorix.ro classes over the
 * com.remobjects.sdk stand-in, and answers the calls the app makes from stubs/gateway/gateway.data.
 */
package com.lanvorix.gateway;

import com.lanvorix.ro.ImageType;
import com.lanvorix.ro.ItemV4;
import com.lanvorix.ro.ItemsV4;
import com.lanvorix.ro.LocationV2;
import com.lanvorix.ro.MannequinV3;
import com.lanvorix.ro.MannequinsV3;
import com.lanvorix.ro.OfferV2;
import com.lanvorix.ro.OffersV2;
import com.lanvorix.ro.Store;
import com.lanvorix.ro.Stores;
import com.lanvorix.ro.StringArray;
import com.lanvorix.ro.UserV2;
import com.remobjects.sdk.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class GatewayServer {
  private static final long DAY = 24L * 60 * 60 * 1000;
  private static final File DATA = new File("stubs/gateway/gateway.data");

  private final HttpServer mServer;
  private final List<String[]> mRecords = new ArrayList<>();
  /** The users registered so far, by UserRef. */
  public final Map<UUID, UserV2> users = new ConcurrentHashMap<>();
  /** How many calls of each method were answered. */
  public final Map<String, Integer> calls = new ConcurrentHashMap<>();

  /** Starts answering at the host, port and path of the given URL. */
  public static GatewayServer start(String url) throws IOException {
    return new GatewayServer(URI.create(url));
  }

  private GatewayServer(URI uri) throws IOException {
    for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
      if (!line.isEmpty() && !line.startsWith("#")) {
        mRecords.add(line.split("\\|", -1));
      }
    }
    mServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
    mServer.createContext(uri.getPath(), this::handle);
    mServer.start();
  }

  public void stop() {
    mServer.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    byte[] body;
    int status = 200;
    try {
      Message request = new Message();
      request.readFrom(exchange.getRequestBody());
      Message reply = new Message();
      reply.initializeAsRequestMessage(null, request.getInterfaceName(), request.getMessageName());
      reply.setClientID(request.getClientID() != null ? request.getClientID() : UUID.randomUUID());
      answer(request, reply);
      calls.merge(request.getMessageName(), 1, Integer::sum);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      reply.writeTo(out);
      body = out.toByteArray();
    } catch (Exception ex) {
      status = 500;
      body = String.valueOf(ex).getBytes(StandardCharsets.UTF_8);
    }
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private void answer(Message request, Message reply) {
    switch (request.getMessageName()) {
      case "PutUserDetailsV2": {
        UserV2 user = (UserV2) request.readComplex("user", UserV2.class);
        boolean valid = user != null && user.getUserRef() != null;
        reply.writeBoolean("Result", valid);
        reply.writeBoolean("userExists", valid && users.put(user.getUserRef(), user) != null);
        break;
      }
      case "GetMannequinDetailsV3": {
        List<String> beacons = new ArrayList<>();
        StringArray beaconRefs = (StringArray) request.readArray("beaconRefs", StringArray.class);
        for (int i = 0; i < beaconRefs.count(); i++) {
          beacons.add(beaconRefs.getItemAtIndex(i));
        }
        MannequinsV3 mannequins = new MannequinsV3();
        Stores stores = new Stores();
        List<String> storeIds = new ArrayList<>();
        for (String[] m : records("mannequin")) {
          if (beacons.contains(m[2])) {
            String[] s = record("store", 1, m[3]);
            MannequinV3 mannequin = new MannequinV3();
            mannequin.setID(Integer.valueOf(m[1]));
            mannequin.setStoreID(Integer.valueOf(m[3]));
            mannequin.setStoreRef(s[1]);
            mannequin.setStoreName(s[3]);
            mannequin.setDescription(m[4]);
            mannequin.setURL(m[5]);
            mannequin.setExpiryTS(day(Integer.parseInt(m[6])));
            mannequin.setImageTS(day(-1));
            mannequin.setShareText(m[7]);
            mannequins.addItem(mannequin);
            if (!storeIds.contains(m[3])) {
              storeIds.add(m[3]);
              Store store = new Store();
              store.setID(Integer.valueOf(s[1]));
              store.setCompanyLogo(image(s[4]));
              stores.addItem(store);
            }
          }
        }
        reply.writeBoolean("Result", true);
        reply.writeArray("mannequins", mannequins);
        reply.writeArray("stores", stores);
        break;
      }
      case "GetMannequinItemsV4": {
        String mannequinId = String.valueOf(request.readInt32("mannequinID"));
        ItemsV4 items = new ItemsV4();
        for (String[] r : records("item")) {
          if (r[2].equals(mannequinId)) {
            ItemV4 item = items.add();
            item.setID(Integer.valueOf(r[1]));
            item.setDescription(r[3]);
            item.setSKU(r[4]);
            item.setPrice(r[5]);
            item.setURL(r[6]);
            item.setWhereInStore(r[7]);
            item.setWeight(Integer.valueOf(r[8]));
            item.setShareText(r[9]);
            item.setMainImageTS(day(-1));
            item.setTotalImages(r[10].split(",").length);
          }
        }
        reply.writeBoolean("Result", record("mannequin", 1, mannequinId) != null);
        reply.writeArray("items", items);
        break;
      }
      case "GetImage": {
        String id = String.valueOf(request.readInt32("id"));
        String[] r = request.readEnum("imageType") == ImageType.Mannequin.ordinal()
            ? record("mannequin", 1, id) : record("item", 1, id);
        reply.writeBoolean("Result", r != null);
        reply.writeBinary("image", r == null ? null : image(r[r.length - 1].split(",")[0]));
        reply.writeDateTime("imageTS", r == null ? null : day(-1));
        break;
      }
      case "GetItemImage": {
        String[] r = record("item", 1, String.valueOf(request.readInt32("itemID")));
        String[] colours = r == null ? new String[0] : r[10].split(",");
        int imageNo = request.readInt32("imageNo");
        boolean found = imageNo >= 0 && imageNo < colours.length;
        reply.writeBoolean("Result", found);
        reply.writeBinary("image", found ? image(colours[imageNo]) : null);
        break;
      }
      case "GetOffersV2": {
        Date lastSync = request.readDateTime("lastSyncTS");
        Date syncTS = lastSync;
        OffersV2 offers = new OffersV2();
        for (String[] r : records("offer")) {
          Date changed = day(-Integer.parseInt(r[4]));
          if (changed.after(lastSync)) {
            OfferV2 offer = new OfferV2();
            offer.setID(Integer.valueOf(r[1]));
            offer.setExpiryTS(day(Integer.parseInt(r[2])));
            offer.setURL(r[3]);
            offer.setDeleted(Boolean.valueOf(r[5]));
            offer.setOfferImage(image(r[6]));
            offers.addItem(offer);
            syncTS = changed.after(syncTS) ? changed : syncTS;
          }
        }
        reply.writeBoolean("Result", true);
        reply.writeArray("offers", offers);
        reply.writeDateTime("syncTS", syncTS);
        break;
      }
      case "GetMannequinLocationV4": {
        String[] r = record("location", 1, request.readAnsiString("beaconRef"));
        LocationV2 location = null;
        if (r != null) {
          location = new LocationV2();
          location.setStoreID(Integer.valueOf(r[2]));
          location.setCompanyID(Integer.valueOf(record("store", 1, r[2])[2]));
          location.setLocationID(Integer.valueOf(r[3]));
          location.setNotificationText(r[4]);
        }
        reply.writeBoolean("Result", r != null);
        reply.writeComplex("locationInfo", location);
        break;
      }
      default:
        throw new IllegalArgumentException("unknown method " + request.getMessageName());
    }
  }

  private List<String[]> records(String kind) {
    List<String[]> result = new ArrayList<>();
    for (String[] r : mRecords) {
      if (r[0].equals(kind)) {
        result.add(r);
      }
    }
    return result;
  }

  /** The record of that kind whose field at index has that value, or null. */
  private String[] record(String kind, int index, String value) {
    for (String[] r : records(kind)) {
      if (r[index].equals(value)) {
        return r;
      }
    }
    return null;
  }

  /** Midnight UTC of the day that many days from today, the same all day long. */
  private static Date day(int days) {
    return new Date((System.currentTimeMillis() / DAY + days) * DAY);
  }

  /** A solid square PNG of the colour. */
  private static byte[] image(String colour) {
    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    int[] pixels = new int[64 * 64];
    Arrays.fill(pixels, Color.decode(colour).getRGB());
    image.setRGB(0, 0, 64, 64, pixels, 0, 64);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, "png", out);
    } catch (IOException ex) {
      throw new IllegalStateException(ex);
    }
    return out.toByteArray();
  }
}
