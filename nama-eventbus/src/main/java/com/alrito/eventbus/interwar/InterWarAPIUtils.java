/*
 * Keeps a static thread-safe name-to-API registry shared by all callers; registering an existing
 * name replaces the earlier API.
 */
package com.alrito.eventbus.interwar;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InterWarAPIUtils {

  private static final Map<String, InterWarAPI> API_REGISTRY = new ConcurrentHashMap<>();

  public static void registerApi(String apiName, InterWarAPI api) {
    API_REGISTRY.put(apiName, api);
  }

  /**
   * Returns null for an unknown name.
   */
  public static InterWarAPI fetchAPI(String apiName) {
    return API_REGISTRY.get(apiName);
  }

  public static void unregisterApi(String apiName) {
    API_REGISTRY.remove(apiName);
  }
}
