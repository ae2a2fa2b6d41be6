/*
 * Starts the bus, fires five events at one handler whose filter accepts three of the ids, and
 * waits on a latch until the last event arrives. It then registers an API under a name, fetches it
 * back and invokes it once with arguments and once without. The handler runs on the bus's
 * dispatcher thread, so main blocks on the latch rather than on the fire calls, and the API part
 * begins only after the latch opens.
 */
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import com.alrito.eventbus.AggregatedFilter;
import com.alrito.eventbus.EventFilter;
import com.alrito.eventbus.EventIdFilter;
import com.alrito.eventbus.NaMaEvent2;
import com.alrito.eventbus.NaMaEventBus;
import com.alrito.eventbus.NaMaEventHandler;
import com.alrito.eventbus.NaMaEventUtils;
import com.alrito.eventbus.interwar.InterWarAPIParams;
import com.alrito.eventbus.interwar.InterWarAPIResponse;
import com.alrito.eventbus.interwar.InterWarAPIUtils;

/**
 * Fires events at a handler that filters them, then registers, fetches and invokes a named API.
 */
public class EventBusExample {

	public static void main(String[] args) throws Exception {
		NaMaEventBus bus = NaMaEventBus.instance();
		// Passing the bus's own VERSION matters, because the tests show that any other number
		// makes start throw a RuntimeException.
		bus.startIfneeded(NaMaEventBus.VERSION);

		// One count, released by the "done" event. Events are dispatched in the order fired, so
		// once the latch opens every earlier event has been handled.
		CountDownLatch done = new CountDownLatch(1);
		// any() includes an event when at least one id filter matches. Only order.created,
		// order.paid and done reach handleEvent; user.login and order.shipped are dropped.
		EventFilter wanted = AggregatedFilter.any(EventIdFilter.create("order.created"),
				EventIdFilter.create("order.paid"), EventIdFilter.create("done"));
		bus.addHandler(new NaMaEventHandler() {
			@Override
			public boolean isInterestedInEvent(NaMaEvent2 event) {
				return NaMaEventUtils.isEventInteresting(event, wanted);
			}

			@Override
			public void handleEvent(NaMaEvent2 event) {
				// "done" only opens the latch and is not printed. The other events print the
				// dispatcher thread's name, not main's.
				if (event.getId().equals("done"))
					done.countDown();
				else
					System.out.println("handler received " + event.getId() + " on " + Thread.currentThread().getName());
			}
		});
		for (String id : new String[] { "order.created", "user.login", "order.paid", "order.shipped", "done" }) {
			System.out.println("firing " + id);
			// Firing queues the event and returns, so the firing lines and the handler's lines can
			// interleave on the console.
			bus.fireEvent(new NaMaEvent2(id));
		}
		done.await();

		InterWarAPIUtils.registerApi("orders.total", params -> {
			if (params.reqBody() == null)
				return InterWarAPIResponse.failure(Map.of("errorMessage", "a body with items is required"));
			int quantity = (Integer) params.reqBody().get("quantity");
			// With quantity 3 the total is 3 * 12 = 36. Customer and currency come from the params
			// and headers maps passed to withArgs.
			return InterWarAPIResponse.success(Map.of("customer", params.reqParams().get("customer"), "currency",
					params.reqHeaders().get("currency"), "total", quantity * 12));
		});
		var api = InterWarAPIUtils.fetchAPI("orders.total");
		InterWarAPIResponse ok = api.invoke(InterWarAPIParams.withArgs(Map.of("headers", Map.of("currency", "EUR"),
				"params", Map.of("customer", "c-42"), "body", Map.of("quantity", 3)), "orders.total"));
		System.out.println("orders.total: " + ok);
		// noArgs supplies no body, so this call takes the failure branch above and failed() is
		// true.
		InterWarAPIResponse failed = api.invoke(InterWarAPIParams.noArgs("orders.total"));
		System.out.println("orders.total without a body failed=" + failed.failed() + ": " + failed.errorMessage());

		// The dispatcher thread is not a daemon, so end the process here.
		System.exit(0);
	}
}
