package com.alrito.eventbus;

import java.util.Arrays;
import java.util.List;

/**
 * Combines sub-filters with AND (all) or OR (any); AND is the default.
 */
public class AggregatedFilter implements EventFilter {

	private List<EventFilter> subFilters;
	private boolean anded = true;

	public static AggregatedFilter all(EventFilter... filters) {
		// Arrays.asList wraps the given array without copying it, so the list is fixed-size.
		return all(Arrays.asList(filters));
	}

	public static AggregatedFilter all(List<EventFilter> filters) {
		AggregatedFilter filter = new AggregatedFilter();
		filter.setAnded(true);
		filter.setSubilters(filters);
		return filter;
	}

	public static AggregatedFilter any(EventFilter... filters) {
		AggregatedFilter filter = new AggregatedFilter();
		filter.setAnded(false);
		filter.setSubilters(Arrays.asList(filters));
		return filter;
	}

	@Override
	public boolean shouldInclude(NaMaEvent2 e) {
		// An empty sub-filter list includes every event with AND and none with OR; a null list throws.
		for (EventFilter filter : getSubFilters()) {
			// Specifying some filters that should be (anded)
			// means we do not care about events that are not these
			// kinds
			// if at some point we encounter an event not like these
			// then we are not interested and break the loop
			boolean applicable = filter.shouldInclude(e);
			// With OR the first including filter decides; with AND the first excluding one does.
			if (applicable && orring())
				return true;
			if (!applicable && isAnded())
				return false;
		}
		// After scanning all filters, end up including
		// if only anding, and excluding with oring, as no filter included the event
		return isAnded();
	}

	private boolean orring() {
		return !isAnded();
	}

	public List<EventFilter> getSubFilters() {
		return subFilters;
	}

	public void setSubilters(List<EventFilter> filters) {
		this.subFilters = filters;
	}

	public boolean isAnded() {
		return anded;
	}

	public void setAnded(boolean anded) {
		this.anded = anded;
	}

}
