/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

import java.net.URI;

/** Base of a generated proxy: the message it clones for each call and the channel it sends on. */
public abstract class Proxy {
  private final Message mMessage;
  private final ClientChannel mClientChannel;
  private final String mOverrideInterfaceName;

  public Proxy() {
    this(new Message(), null, null);
  }

  public Proxy(Message aMessage, ClientChannel aClientChannel) {
    this(aMessage, aClientChannel, null);
  }

  public Proxy(Message aMessage, ClientChannel aClientChannel, String aOverrideInterfaceName) {
    mMessage = aMessage;
    mClientChannel = aClientChannel;
    mOverrideInterfaceName = aOverrideInterfaceName;
  }

  public Proxy(URI aSchema) {
    this(new Message(), new ClientChannel(aSchema), null);
  }

  public Proxy(URI aSchema, String aOverrideInterfaceName) {
    this(new Message(), new ClientChannel(aSchema), aOverrideInterfaceName);
  }

  public abstract String _getInterfaceName();

  public String _getActiveInterfaceName() {
    return mOverrideInterfaceName != null ? mOverrideInterfaceName : _getInterfaceName();
  }

  public Message getProxyMessage() {
    return mMessage;
  }

  public ClientChannel getProxyClientChannel() {
    return mClientChannel;
  }
}
