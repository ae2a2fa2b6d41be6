/*
 * Tests one event against filters; the list and varargs forms need every filter to include it, so
 * an empty set includes any event.
 */
package com.alrito.eventbus;

import java.util.List;

public class NaMaEventUtils {

	public static boolean isEventInteresting(NaMaEvent2 event, EventFilter filter) {
		return filter.shouldInclude(event);
	}

	public static boolean isEventInteresting(NaMaEvent2 event, List<EventFilter> filters) {
		return AggregatedFilter.all(filters).shouldInclude(event);
	}

	public static boolean isEventInteresting(NaMaEvent2 event, EventFilter... filters) {
		return AggregatedFilter.all(filters).shouldInclude(event);
	}
}
