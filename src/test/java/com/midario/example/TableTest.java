/*
 * Starts the real server once in this JVM and seats players whose exported PlayerImpl callbacks
 * queue each deck they get. The tests then check which seats receive decks after shuffle, getDeck,
 * leaveTable, a broken callback and typed commands.
 */
package com.midario.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plays against a table server started by TableServer on a free loopback port. The table sends
 * decks in the order they were asked for, so once a later request's deck has arrived, every
 * earlier request has been served.
 */
public class TableTest
{
	/**
	 * Set once by startServer and shared by every test.
	 */
	private static Table table;

	/**
	 * A seated player and the decks it was sent, in the order they came.
	 */
	private static class Seat
	{
		final BlockingQueue<Deck> decks = new LinkedBlockingQueue<>();
		/**
		 * Decks arrive on RMI threads; decks::add queues them for the test thread to take in
		 * order.
		 */
		final PlayerImpl player = new PlayerImpl(decks::add);
		final Dealer dealer;

		Seat(String name) throws RemoteException
		{
			// The table gets the exported stub, so its calls reach this player over RMI.
			dealer = table.joinTable(name, (Player)UnicastRemoteObject.exportObject(player, 0));
		}

		int[] next() throws InterruptedException
		{
			// Waits at most 10 seconds, so a lost deck fails the test instead of hanging it.
			Deck deck = decks.poll(10, TimeUnit.SECONDS);
			assertNotNull("no deck arrived", deck);
			return deck.getCards();
		}
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Makes the stubs exported in this JVM name localhost as their host.
		System.setProperty("java.rmi.server.hostname", "localhost");
		int port;
		// Port 0 asks for any free port; the socket is closed so the registry can bind that port.
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		// main returns once the table is bound; its exported table keeps serving in this JVM.
		TableServer.main(new String[]{String.valueOf(port)});
		table = (Table)LocateRegistry.getRegistry("localhost", port).lookup(Table.SERVICE_NAME);
	}

	@Test
	public void playerJoinsAndTableAnswers() throws Exception
	{
		assertNotNull(new Seat("ann").dealer);
		table.ping();
	}

	@Test
	public void shuffleSendsEverySeatedPlayerTheSameNewDeck() throws Exception
	{
		Seat ann = new Seat("ann");
		Seat bob = new Seat("bob");
		ann.dealer.getDeck();
		// Kept so the test can check that the shuffle changed the deck.
		int[] before = ann.next();
		ann.dealer.shuffle();
		int[] cards = ann.next();
		// Bob asked for nothing, yet gets the same shuffled deck as Ann.
		assertArrayEquals(cards, bob.next());
		// 52 distinct values mean the deck is still a full permutation.
		assertEquals(52, Arrays.stream(cards).distinct().count());
		assertFalse(Arrays.equals(before, cards));
	}

	@Test
	public void deckGoesOnlyToThePlayerWhoAsked() throws Exception
	{
		Seat ann = new Seat("ann");
		Seat bob = new Seat("bob");
		ann.dealer.shuffle();
		int[] shuffled = ann.next();
		// Takes Bob's copy of the shuffle first, so the next deck he takes answers his getDeck.
		bob.next();
		bob.dealer.getDeck();
		assertArrayEquals(shuffled, bob.next());
		bob.dealer.getDeck();
		bob.next();
		// Ann already took her shuffled deck, so any deck still queued would be a wrong delivery.
		assertNull(ann.decks.poll());
	}

	@Test
	public void playerWhoLeftIsSentNoMoreDecks() throws Exception
	{
		Seat ann = new Seat("ann");
		Seat bob = new Seat("bob");
		ann.dealer.leaveTable();
		bob.dealer.shuffle();
		bob.next();
		bob.dealer.getDeck();
		bob.next();
		assertNull(ann.decks.poll());
	}

	@Test
	public void brokenPlayerIsDroppedAndOthersStillGetDecks() throws Exception
	{
		Seat ann = new Seat("ann");
		Seat bob = new Seat("bob");
		// Forcing the unexport makes the table's calls to Ann's callback fail.
		UnicastRemoteObject.unexportObject(ann.player, true);
		bob.dealer.shuffle();
		bob.next();
		// A second shuffle shows the table keeps serving Bob after that failure.
		bob.dealer.shuffle();
		bob.next();
	}

	@Test
	public void typedCommandsReachTheDealer() throws Exception
	{
		Seat ann = new Seat("ann");
		PlayerClient client = new PlayerClient(table, ann.dealer);
		assertTrue(client.command("shuffle"));
		int[] shuffled = ann.next();
		// An unknown command only prints the help and sends no request.
		assertTrue(client.command("bogus"));
		assertTrue(client.command("deck"));
		assertArrayEquals(shuffled, ann.next());
		// Exactly two decks arrived, one per deck-sending command.
		assertNull(ann.decks.poll());
		// leave returns false, which ends main's read loop.
		assertFalse(client.command("leave"));
	}
}
