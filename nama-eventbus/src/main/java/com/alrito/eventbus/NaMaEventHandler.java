/*
 * Receives bus events; the bus calls handleEvent only after isInterestedInEvent returns true.
 */
package com.alrito.eventbus;

public interface NaMaEventHandler {

	boolean isInterestedInEvent(NaMaEvent2 event);
	
	void handleEvent(NaMaEvent2 event);

}
