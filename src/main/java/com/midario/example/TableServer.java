package com.midario.example;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Starts the table server: binds a TableImpl in an RMI registry on the port given as the first
 * argument, by default Registry.REGISTRY_PORT, and runs until it is stopped.
 */
public class TableServer
{
	// Held here, since the registry in this JVM keeps only the stub and the table could
	// otherwise be garbage collected.
	private static TableImpl table;

	public static void main(String[] args) throws Exception
	{
		int port = (0 < args.length) ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
		table = new TableImpl();
		// The registry runs in this JVM; the exported table keeps the process alive after main
		// returns.
		Registry registry = LocateRegistry.createRegistry(port);
		// bind throws AlreadyBoundException if this name is already bound in the registry.
		registry.bind(Table.SERVICE_NAME, UnicastRemoteObject.exportObject(table, 0));
		System.out.println(String.format("TableServer: ready on port %d", port));
	}
}
