/*
 * Runs EnableDisableP6Spy's main in a child JVM inside a temporary server tree and checks its
 * effect on conf/context.xml. The first run rewrites the JDBC url and driver class to P6Spy's. A
 * second run restores the file to its exact starting text. With no context.xml the tool prints an
 * Enter prompt and creates nothing.
 */
package com.alrito.serverlibs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnableDisableP6SpyTest {

	/**
	 * JUnit gives each test a fresh directory that serves as the server root.
	 */
	@TempDir
	Path server;

	/** Runs main headless in a child JVM started from server/bin with no input; returns its output. */
	private String runFromBin() throws Exception {
		Path bin = Files.createDirectories(server.resolve("bin"));
		// The classpath is only the location EnableDisableP6Spy was loaded from.
		String classes = new File(EnableDisableP6Spy.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.getPath();
		// Headless AWT keeps the child from opening any window, and stderr is merged so that one
		// read collects all of the output.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.awt.headless=true", "-cp", classes, EnableDisableP6Spy.class.getName())
				.directory(bin.toFile()).redirectErrorStream(true).start();
		// Closing stdin gives the child end of input at once, so a read waiting for Enter returns
		// instead of hanging the test.
		process.getOutputStream().close();
		// All output is read before waitFor so the child cannot block on a full pipe. The exit
		// code must then be 0.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor());
		return output;
	}

	@Test
	void switchesTheStandInToP6SpyAndBack() throws Exception {
		Path context = Files.createDirectories(server.resolve("conf")).resolve("context.xml");
		// The starting text is the stub context.xml, found one level above the working directory.
		String original = Files.readString(Path.of("..", "stubs", "tomcat", "conf", "context.xml"));
		Files.writeString(context, original);

		runFromBin();
		String enabled = Files.readString(context);
		assertTrue(enabled.contains("url=\"jdbc:p6spy:sqlserver://localhost:1433;"));
		assertTrue(enabled.contains("driverClassName=\"com.p6spy.engine.spy.P6SpyDriver\""));
		assertFalse(enabled.contains("SQLServerDriver"));

		// The second run switches back, so the file must equal its starting text exactly.
		runFromBin();
		assertEquals(original, Files.readString(context));
	}

	@Test
	void missingContextXmlWaitsForEnter() throws Exception {
		assertTrue(runFromBin().contains("Press Enter key to exit"));
		// The tool exits normally without creating a conf directory.
		assertFalse(Files.exists(server.resolve("conf")));
	}
}
