package com.alrito.eventbus;

/**
 * An event queued and dispatched by NaMaEventBus; filters compare its id.
 */
public class NaMaEvent2 {

	private String id;

	public NaMaEvent2(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
