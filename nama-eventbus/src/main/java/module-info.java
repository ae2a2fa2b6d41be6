/**
 * Opens every package to reflection and exports the bus and interwar packages.
 */
open module nama.eventbus {
	exports com.alrito.eventbus;
	exports com.alrito.eventbus.interwar;
}
