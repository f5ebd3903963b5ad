/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

/** One call sent by ClientChannel.asyncDispatch; its message holds the reply once it completes. */
public class AsyncRequest {
  public interface IAsyncRequestCallback {
    void completed(AsyncRequest aRequest);

    void failed(AsyncRequest aRequest, Exception anException);
  }

  private final Message mMessage;

  AsyncRequest(Message aMessage) {
    mMessage = aMessage;
  }

  public Message getProcessMessage() {
    return mMessage;
  }
}
