/*
 * Contract for deciding per event whether to include it; NONE rejects every event.
 */
package com.alrito.eventbus;

public interface EventFilter {

	public static EventFilter NONE = new EventFilter() {
		@Override
		public boolean shouldInclude(NaMaEvent2 e) {
			return false;
		}
	};

	boolean shouldInclude(NaMaEvent2 e);

}
