package com.midario.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * A player's console: joins the table, then reads one command a line from standard input.
 * Arguments: host, port and the player's name.
 */
public class PlayerClient
{
	private final Table table;
	private final Dealer dealer;

	PlayerClient(Table table, Dealer dealer)
	{
		this.table = table;
		this.dealer = dealer;
	}

	/**
	 * Carries out one typed command; returns false once the player has left the table.
	 */
	boolean command(String line) throws RemoteException
	{
		// Surrounding whitespace is ignored, but matching is case-sensitive, so "Shuffle" prints
		// the help line.
		switch (line.trim())
		{
			case "shuffle":
				this.dealer.shuffle();
				break;
			case "deck":
				this.dealer.getDeck();
				break;
			case "ping":
				// Goes to the table, not the dealer, so a reply shows the table connection itself
				// works.
				this.table.ping();
				System.out.println("the table answered");
				break;
			case "leave":
				this.dealer.leaveTable();
				return false;
			default:
				System.out.println("commands: shuffle, deck, ping, leave");
		}
		return true;
	}

	public static void main(String[] args) throws Exception
	{
		String host = (0 < args.length) ? args[0] : "localhost";
		// A non-numeric port throws NumberFormatException before any connection is tried.
		int port = (1 < args.length) ? Integer.parseInt(args[1]) : Registry.REGISTRY_PORT;
		String name = (2 < args.length) ? args[2] : "player";

		Table table = (Table)LocateRegistry.getRegistry(host, port).lookup(Table.SERVICE_NAME);
		PlayerImpl player = new PlayerImpl(deck -> System.out.println(deck.toAsciiString()));
		// Port 0 lets RMI pick an anonymous port; the table calls this stub to deliver decks.
		Player callback = (Player)UnicastRemoteObject.exportObject(player, 0);
		PlayerClient client = new PlayerClient(table, table.joinTable(name, callback));

		// End of input leaves the table as "leave" does.
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line = in.readLine();
		while (client.command((null == line) ? "leave" : line))
		{
			line = in.readLine();
		}
		// Forced, so pending calls do not hold it up; while exported, the callback keeps the JVM
		// running.
		UnicastRemoteObject.unexportObject(player, true);
	}
}
