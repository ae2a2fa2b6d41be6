/*
 * Takes one named API through the static registry: a lambda is registered, fetched, invoked with
 * and without arguments, then unregistered. The "headers", "params" and "body" entries of the
 * withArgs map reach the lambda as reqHeaders, reqParams and reqBody. The "errorMessage" entry of
 * a failure response is returned by errorMessage().
 */
package com.alrito.eventbus.interwar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class InterWarAPIUtilsTest {

  @Test
  void registerFetchInvokeAndUnregister() {
    InterWarAPIUtils.registerApi("greet", params -> {
      // noArgs leaves the params null, which is how the second invoke ends up in this branch.
      if (params.reqParams() == null) {
        return InterWarAPIResponse.failure(Map.of("errorMessage", "no params"));
      }
      // success() called with no map still gives a response() map that accepts put, and the
      // assertion below reads that map.
      InterWarAPIResponse response = InterWarAPIResponse.success();
      response.response().put("greeting", params.reqHeaders().get("lang") + " "
          + params.reqParams().get("name") + " " + params.reqBody().get("times"));
      return response;
    });

    InterWarAPI api = InterWarAPIUtils.fetchAPI("greet");
    InterWarAPIResponse ok = api.invoke(InterWarAPIParams.withArgs(Map.of("headers", Map.of("lang", "en"),
        "params", Map.of("name", "Ada"), "body", Map.of("times", 2)), "greet"));
    assertFalse(ok.failed());
    // Traced: header lang "en", param name and body times 2 are joined with spaces into the
    // greeting.
    assertEquals("en Ada 2", ok.response().get("greeting"));
    assertNull(ok.errorMessage());

    InterWarAPIResponse failed = api.invoke(InterWarAPIParams.noArgs("greet"));
    assertTrue(failed.failed());
    assertEquals("no params", failed.errorMessage());

    InterWarAPIUtils.unregisterApi("greet");
    // After unregistering, the name fetches null rather than throwing.
    assertNull(InterWarAPIUtils.fetchAPI("greet"));
  }
}
