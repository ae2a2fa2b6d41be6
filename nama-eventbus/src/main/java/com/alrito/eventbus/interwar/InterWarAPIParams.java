/*
 * Bundles an API name with a loosely typed argument map; the accessors read the headers, params
 * and body entries and cast them unchecked.
 */
package com.alrito.eventbus.interwar;

import java.util.Map;

public record InterWarAPIParams(Map<Object, Object> params, String apiName) {

  public static InterWarAPIParams noArgs(String apiName) {
    return new InterWarAPIParams(Map.of(), apiName);
  }

  public static InterWarAPIParams noArgs() {
    return noArgs("");
  }

  public static InterWarAPIParams withArgs(Map<Object, Object> params, String apiName) {
    return new InterWarAPIParams(params, apiName);
  }

  public static InterWarAPIParams withArgs(Map<Object, Object> params) {
    return withArgs(params, "");
  }

  /**
   * Returns null when no headers entry exists; a value of another type fails only when a caller
   * uses it as the expected map.
   */
  public Map<String, String> reqHeaders() {
    return (Map<String, String>) params.get("headers");
  }

  public Map<String, String> reqParams() {
    return (Map<String, String>) params.get("params");
  }

  public Map<String, Object> reqBody() {
    return (Map<String, Object>) params.get("body");
  }
}
