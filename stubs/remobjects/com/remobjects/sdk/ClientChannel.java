/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;

/** Sends a request message by HTTP POST to the proxy's URI and fills the same message with the reply. */
public class ClientChannel {
  private static final int TIMEOUT = 15000; // in milliseconds

  private final URI mUri;

  public ClientChannel(URI aUri) {
    mUri = aUri;
  }

  /** Throws UncheckedIOException when the server can't be reached or answers with an error. */
  public void dispatch(Message aMessage) {
    try {
      HttpURLConnection connection = (HttpURLConnection) mUri.toURL().openConnection();
      connection.setConnectTimeout(TIMEOUT);
      connection.setReadTimeout(TIMEOUT);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      try (OutputStream out = connection.getOutputStream()) {
        aMessage.writeTo(out);
      }
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("remote call " + aMessage.getMessageName() + " failed: HTTP "
            + connection.getResponseCode() + " " + connection.getResponseMessage());
      }
      try (InputStream in = connection.getInputStream()) {
        aMessage.readFrom(in);
      }
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  /** Dispatches on a thread of its own when async is true, else on the caller's thread. */
  public AsyncRequest asyncDispatch(final Message aMessage, AsyncProxy aProxy, boolean async,
      final AsyncRequest.IAsyncRequestCallback aCallback) {
    final AsyncRequest request = new AsyncRequest(aMessage);
    Runnable call = new Runnable() {
      @Override
      public void run() {
        try {
          dispatch(aMessage);
        } catch (RuntimeException ex) {
          if (aCallback != null) {
            aCallback.failed(request, ex);
          }
          return;
        }
        if (aCallback != null) {
          aCallback.completed(request);
        }
      }
    };
    if (async) {
      new Thread(call, "asyncDispatch").start();
    } else {
      call.run();
    }
    return request;
  }
}
