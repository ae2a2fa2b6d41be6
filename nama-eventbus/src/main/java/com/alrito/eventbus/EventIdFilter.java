/*
 * Includes an event only when its id equals the id given at construction.
 */
package com.alrito.eventbus;

public class EventIdFilter implements EventFilter {

	private String eventId;

	public EventIdFilter(String eventId) {
		this.eventId = eventId;
	}

	public static EventIdFilter create(String eventId) {
		return new EventIdFilter(eventId);
	}

	@Override
	public boolean shouldInclude(NaMaEvent2 e) {
		// Calling equals on the event's id means an event with a null id throws here.
		return e.getId().equals(eventId);
	}
}
