/*
 * Exercises the bus from instance() by firing events and reading what handlers received. Each
 * entry is the event id joined by @ to the name of the thread that delivered it, put into blocking
 * queues. Handlers are added through add so that the AfterEach hook can remove every one of them,
 * and no handler outlives its test on the bus. The delivery tests call startIfneeded with VERSION
 * first; the last test checks that any other version is rejected.
 */
package com.alrito.eventbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NaMaEventBusTest {

	private final NaMaEventBus bus = NaMaEventBus.instance();
	private final List<NaMaEventHandler> added = new ArrayList<>();

	/** Records each event it is given, with the name of the thread that gave it. */
	private NaMaEventHandler recorder(EventFilter filter, BlockingQueue<String> received) {
		NaMaEventHandler handler = new NaMaEventHandler() {
			@Override
			public boolean isInterestedInEvent(NaMaEvent2 event) {
				return filter.shouldInclude(event);
			}

			@Override
			public void handleEvent(NaMaEvent2 event) {
				// Recording the thread name lets a test check both which event arrived and that it
				// came on the bus's dispatcher thread.
				received.add(event.getId() + "@" + Thread.currentThread().getName());
			}
		};
		add(handler);
		return handler;
	}

	private void add(NaMaEventHandler handler) {
		bus.addHandler(handler);
		added.add(handler);
	}

	@AfterEach
	void removeHandlers() {
		added.forEach(bus::removeHandler);
	}

	@Test
	void deliversOnItsThreadToInterestedHandlersPastOneThatThrows() throws Exception {
		bus.startIfneeded(NaMaEventBus.VERSION);
		// This handler always throws. interested still receiving "wanted" shows that dispatch
		// carries on past that exception.
		add(new NaMaEventHandler() {
			@Override
			public boolean isInterestedInEvent(NaMaEvent2 event) {
				return true;
			}

			@Override
			public void handleEvent(NaMaEvent2 event) {
				throw new IllegalStateException("handler failure");
			}
		});
		BlockingQueue<String> interested = new LinkedBlockingQueue<>();
		BlockingQueue<String> notInterested = new LinkedBlockingQueue<>();
		recorder(EventIdFilter.create("wanted"), interested);
		recorder(EventFilter.NONE, notInterested);

		// "other" matches neither recorder, so only the throwing handler takes it.
		bus.fireEvent(new NaMaEvent2("other"));
		bus.fireEvent(new NaMaEvent2("wanted"));

		// Events are dispatched in order, so once "wanted" arrives "other" has been dispatched too.
		assertEquals("wanted@nama-event-bus", interested.poll(5, TimeUnit.SECONDS));
		// Nothing arrived beyond "wanted", so "other" was filtered out and "wanted" was delivered
		// once.
		assertTrue(interested.isEmpty());
		// NONE rejected both fired events, so this queue stays empty.
		assertTrue(notInterested.isEmpty());
	}

	@Test
	void removedHandlerGetsNothing() throws Exception {
		bus.startIfneeded(NaMaEventBus.VERSION);
		BlockingQueue<String> removed = new LinkedBlockingQueue<>();
		BlockingQueue<String> kept = new LinkedBlockingQueue<>();
		// The handler is added and removed before anything is fired, so only kept should see the
		// event.
		bus.removeHandler(recorder(event -> true, removed));
		recorder(event -> true, kept);

		bus.fireEvent(new NaMaEvent2("after-remove"));

		assertEquals("after-remove@nama-event-bus", kept.poll(5, TimeUnit.SECONDS));
		// A poll without waiting is enough. By the time kept has its event, the single fired event
		// has already been dispatched.
		assertNull(removed.poll());
	}

	@Test
	void rejectsAnotherVersion() {
		// The version check is callable on its own and also guards start, so both paths are tested
		// with VERSION + 1.
		assertThrows(RuntimeException.class, () -> NaMaEventBus.verifyVersion(NaMaEventBus.VERSION + 1));
		assertThrows(RuntimeException.class, () -> bus.startIfneeded(NaMaEventBus.VERSION + 1));
	}
}
