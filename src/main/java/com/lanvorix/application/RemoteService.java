/*
 * Builds the synchronous or asynchronous gateway proxy for a URL string. A malformed URL is only
 * logged, and the method returns null. Callers must therefore check the result before making any
 * call through it.
 */
package com.lanvorix.application;

import com.lanvorix.ro.UniversalDisplaysGatewayService_AsyncProxy;
import com.lanvorix.ro.UniversalDisplaysGatewayService_Proxy;

import java.net.URI;
import java.net.URISyntaxException;

public class RemoteService {

    public static UniversalDisplaysGatewayService_Proxy getSync(String url) {
        UniversalDisplaysGatewayService_Proxy result = null;
        try {
            result = new UniversalDisplaysGatewayService_Proxy(new URI(url));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static UniversalDisplaysGatewayService_AsyncProxy getAsync(String url) {
        UniversalDisplaysGatewayService_AsyncProxy result = null;
        try {
            result = new UniversalDisplaysGatewayService_AsyncProxy(new URI(url));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

}
