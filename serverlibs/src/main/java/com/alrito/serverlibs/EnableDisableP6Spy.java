/*
 * Toggles P6Spy SQL logging by rewriting the connection settings in ../conf/context.xml. main
 * reads the file and picks a direction, then the chosen method reads the file again, swaps both
 * the JDBC URL prefix and the driver class name in every occurrence, writes the text back as UTF-8
 * and shows a dialog.
 */
package com.alrito.serverlibs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import javax.swing.JOptionPane;

public class EnableDisableP6Spy {

	public static final String JDBC_SQLSERVER = "jdbc:sqlserver";
	public static final String P_6_SPY_DRIVER = "com.p6spy.engine.spy.P6SpyDriver";
	public static final String SQLSERVER_DRIVER = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	public static final String JDBC_P_6_SPY_SQLSERVER = "jdbc:p6spy:sqlserver";
	public static final String CONF_CONTEXT_XML_PATH = "../conf/context.xml";

	public static void main(String[] args) throws IOException {

		try {
			ContextXmlFile contextXmlFile = readContextXmlFile();
			var xml = contextXmlFile.xml();
			// Toggle: the plain SQL Server driver present means P6Spy is currently off
			var enable = xml.contains(SQLSERVER_DRIVER);
			if (enable) {
				enableP6Spy();
			} else {
				disableP6Spy();
			}

		} catch (Exception e) {
			// On any failure, the stack trace is printed and the program blocks until Enter is
			// pressed, so the trace can be read before exit.
			e.printStackTrace();
			System.out.println("Press Enter key to exit");
			BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
			reader.readLine();
		}

	}

	private static void enableP6Spy() throws IOException {
		ContextXmlFile result = readContextXmlFile();
		var xml = result.xml();
		// Wrapping cannot repeat: the replacement "jdbc:p6spy:sqlserver" does not contain
		// "jdbc:sqlserver", so a second run would leave existing p6spy URLs unchanged.
		xml = xml.replace(JDBC_SQLSERVER, JDBC_P_6_SPY_SQLSERVER);
		xml = xml.replace(SQLSERVER_DRIVER, P_6_SPY_DRIVER);
		writeContextXmlFile(result.context(), xml);

		JOptionPane.showMessageDialog(null, "P6 Spy is now ENABLED");
	}

	private static void writeContextXmlFile(File context, String xml) throws IOException {
		// CREATE is not among the options, so the target file must already exist.
		Files.writeString(context.toPath(), xml, StandardCharsets.UTF_8, StandardOpenOption.TRUNCATE_EXISTING);
	}

	private static ContextXmlFile readContextXmlFile() throws IOException {
		// The relative path is resolved against the process working directory, not this class's
		// location.
		var context = new File(CONF_CONTEXT_XML_PATH);
		var xml = Files.readString(context.toPath(), StandardCharsets.UTF_8);
		return new ContextXmlFile(context, xml);
	}

	/**
	 * Keeps the file and its text together, so the write goes back to the same file that was read.
	 */
	private static record ContextXmlFile(File context, String xml) {

	}

	private static void disableP6Spy() throws IOException {
		var context = new File(CONF_CONTEXT_XML_PATH);
		var xml = Files.readString(context.toPath(), StandardCharsets.UTF_8);
		// Turns "jdbc:p6spy:sqlserver" back into the plain URL prefix that enableP6Spy replaced.
		xml = xml.replace(JDBC_P_6_SPY_SQLSERVER, JDBC_SQLSERVER);
		xml = xml.replace(P_6_SPY_DRIVER, SQLSERVER_DRIVER);
		writeContextXmlFile(context, xml);

		JOptionPane.showMessageDialog(null, "**P6 Spy is now DISABLED**");
	}
}
