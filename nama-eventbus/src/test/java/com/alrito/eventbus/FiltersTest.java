/*
 * Checks how single-id filters, NONE and the all/any combinators decide on an event with id "a",
 * and how NaMaEventUtils applies a list of filters. all() with no filters includes the event and
 * any() with none excludes it, as AND and OR behave over an empty set.
 */
package com.alrito.eventbus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class FiltersTest {

	private final NaMaEvent2 a = new NaMaEvent2("a");
	private final EventFilter isA = EventIdFilter.create("a");
	private final EventFilter isB = EventIdFilter.create("b");

	@Test
	void eventIdFilterAndNone() {
		assertTrue(isA.shouldInclude(a));
		assertFalse(isB.shouldInclude(a));
		assertFalse(EventFilter.NONE.shouldInclude(a));
	}

	@Test
	void allNeedsEveryFilterAndAnyNeedsOne() {
		assertTrue(AggregatedFilter.all(isA, event -> true).shouldInclude(a));
		assertFalse(AggregatedFilter.all(isA, isB).shouldInclude(a));
		assertTrue(AggregatedFilter.all().shouldInclude(a));

		assertTrue(AggregatedFilter.any(isB, isA).shouldInclude(a));
		assertFalse(AggregatedFilter.any(isB, EventFilter.NONE).shouldInclude(new NaMaEvent2("c")));
		assertFalse(AggregatedFilter.any().shouldInclude(a));
	}

	@Test
	void utilsAndTheFiltersAndAnEmptyListIncludes() {
		// An empty filter list includes the event, just as all() with no filters does.
		assertTrue(NaMaEventUtils.isEventInteresting(a, List.of()));
		assertTrue(NaMaEventUtils.isEventInteresting(a, List.of(isA)));
		// The result is false although isA matches, so one filter that fails is enough to reject
		// the event.
		assertFalse(NaMaEventUtils.isEventInteresting(a, isA, isB));
		assertFalse(NaMaEventUtils.isEventInteresting(a, isB));
	}
}
