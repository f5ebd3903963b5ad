/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

import java.net.URI;

/** Base of a generated asynchronous proxy; its calls go through ClientChannel.asyncDispatch. */
public abstract class AsyncProxy extends Proxy {
  public AsyncProxy() {
    super();
  }

  public AsyncProxy(Message aMessage, ClientChannel aClientChannel) {
    super(aMessage, aClientChannel);
  }

  public AsyncProxy(Message aMessage, ClientChannel aClientChannel, String aOverrideInterfaceName) {
    super(aMessage, aClientChannel, aOverrideInterfaceName);
  }

  public AsyncProxy(URI aSchema) {
    super(aSchema);
  }

  public AsyncProxy(URI aSchema, String aOverrideInterfaceName) {
    super(aSchema, aOverrideInterfaceName);
  }
}
