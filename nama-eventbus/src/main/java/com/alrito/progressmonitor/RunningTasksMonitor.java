/*
 * Keeps one static instance and takes calls naming a task's id, name and progress, and its id when
 * finished.
 */
package com.alrito.progressmonitor;

public class RunningTasksMonitor {

	private static RunningTasksMonitor instance = new RunningTasksMonitor();

	public void addTask(String id, String name, String progress) {

	}

	public void finishTask(String id) {

	}
}
