/*
 * Carries a result map and a failure flag; the no-argument factories start with a fresh mutable
 * HashMap.
 */
package com.alrito.eventbus.interwar;

import java.util.HashMap;
import java.util.Map;

public record InterWarAPIResponse(Map<Object, Object> response, boolean failed) {
  public static InterWarAPIResponse success() {
    return new InterWarAPIResponse(new HashMap<>(), false);
  }

  public static InterWarAPIResponse success(Map<Object, Object> response) {
    return new InterWarAPIResponse(response, false);
  }

  public static InterWarAPIResponse failure(Map<Object, Object> response) {
    return new InterWarAPIResponse(response, true);
  }

  public static InterWarAPIResponse failure() {
    return new InterWarAPIResponse(new HashMap<>(), true);
  }

  /**
   * Reads the errorMessage key and turns any value into text with toString, returning null when
   * the key is absent or mapped to null.
   */
  public String errorMessage() {
    Object errorMessage = response.get("errorMessage");
    return errorMessage == null ? null : errorMessage.toString();
  }

}
