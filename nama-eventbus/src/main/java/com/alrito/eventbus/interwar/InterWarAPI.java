/*
 * One callable operation that turns request parameters into a response, looked up by name.
 */
package com.alrito.eventbus.interwar;

public interface InterWarAPI {

    InterWarAPIResponse invoke(InterWarAPIParams params);
}
