/*
 * Runs one process-wide bus that queues fired events and delivers them, oldest first, on a single
 * background thread to each registered handler that declares interest. fireEvent appends and wakes
 * that thread through the shared lock; startIfneeded starts the thread at most once, and dispatch
 * runs while the lock is held. A handler's exception is printed and delivery continues with later
 * handlers.
 */
package com.alrito.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NaMaEventBus {

	public static final int VERSION = 1;
	private static final NaMaEventBus instance = new NaMaEventBus();
	private static Object lock = new Object();

	public static NaMaEventBus instance() {
		return instance;
	}

	/**
	 * Throws unless the required version equals VERSION exactly, so passing 2 fails against 1.
	 */
	public static void verifyVersion(int requiredVersion) {
		if (requiredVersion != VERSION) {
			throw new RuntimeException("Bad nama-event-bus version. Please install the version " + VERSION
					+ ". Your current version is " + requiredVersion);
		}
	}

	public void startIfneeded(int requiredVersion) {
		verifyVersion(requiredVersion);
		synchronized (lock) {
			if (started)
				return;
			started = true;

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						synchronized (lock) {
							if (events.isEmpty()) {
								try {
									lock.wait();
								} catch (InterruptedException e) {
									break;
								}
							}
							// Checked again because wait can return with the queue still empty,
							// such as on a spurious wakeup.
							if (events.isEmpty())
								continue;
							NaMaEvent2 event = events.remove(0);
							dispatch(event);
						}
					}
				}
			}, "nama-event-bus");
			thread.start();
		}
	}

	protected void dispatch(NaMaEvent2 event) {
		for (NaMaEventHandler handler : handlers) {
			if (handler.isInterestedInEvent(event)) {
				try {
					handler.handleEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	private List<NaMaEvent2> events = new CopyOnWriteArrayList<>();
	private List<NaMaEventHandler> handlers = new CopyOnWriteArrayList<>();

	private boolean started = false;

	private NaMaEventBus() {
	}

	public void addHandler(NaMaEventHandler handler) {
		handlers.add(handler);
	}

	public void removeHandler(NaMaEventHandler handler) {
		handlers.remove(handler);

	}

	public void fireEvent(NaMaEvent2 event) {
		events.add(event);
		synchronized (lock) {
			lock.notifyAll();
		}
	}



}
