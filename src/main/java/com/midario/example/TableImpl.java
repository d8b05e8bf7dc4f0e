/*
 * Runs a card table shared by remote players: joinTable wraps each caller, adds it to the player
 * set and returns an exported dealer bound to this table and that player. getDeck and shuffle only
 * enqueue requests, and one daemon thread handles them in arrival order. A player entry sends that
 * player the current cards. Any other entry shuffles, sends the cards to every joined player and
 * drops those whose remote call failed.
 */
package com.midario.example;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class TableImpl implements Table
{
	final Deck deck;
	private final Set<PlayerWrapper> players;
	private final Thread pusher;
	private final LinkedBlockingQueue<Object> actionQueue;


	private class DeckPusher implements Runnable
	{
		@Override
		public void run()
		{
			Set<PlayerWrapper> deadPlayers = new HashSet<>();
			// Taken once up front so a player asking before the first shuffle still gets the
			// deck's starting order.
			int[] cards = deck.getCards();

			while (true)
			{
				Object o;
				System.out.println("DeckPusher: taking from queue");
				try
				{
					// Blocks until a request arrives; an interrupt ends the thread.
					o = actionQueue.take(); 
				}
				catch (InterruptedException e)
				{
					break;
				}
				System.out.println(String.format("DeckPusher: took %s from queue", o));

				if (o instanceof PlayerWrapper)
				{
					// Send deck to a player only
					PlayerWrapper player = (PlayerWrapper)o;
					System.out.println(String.format("DeckPusher: sending %s the cards", player));
					try
					{
						// A failed single send is only logged; unlike the broadcast, the player is
						// not removed.
						player.deck(cards);
					}
					catch (RemoteException e)
					{
						System.out.println (String.format("dead player %s (%s)",player,e));
					}
				}
				else
				{
					// Shuffle deck then send to all @ table.

					System.out.println(String.format("DeckPusher: shuffling then sending cards to %d players", players.size()));

					deck.shuffle();
					cards = deck.getCards();
					
					// Iterating over an array copy keeps joins and leaves on RMI threads from
					// disturbing the loop.
					for (PlayerWrapper player : players.toArray(new PlayerWrapper[0]))
					{
						try {
							player.deck(cards);
						} catch (RemoteException e)
						{
							System.out.println (String.format("dead player %s (%s)",player,e));
							deadPlayers.add(player);
						}
					}
									
					// remove dead players at end of loop
					for (PlayerWrapper player : deadPlayers)
						players.remove(player);
					deadPlayers.clear();
				}
			}
		}
	}
	

	public TableImpl() throws RemoteException
	{
		System.out.println("TableImpl: constructor");
		deck = new Deck();
		// Synchronized because RMI threads add and remove players while the pusher thread reads
		// the set.
		players = Collections.synchronizedSet(new HashSet<PlayerWrapper>());

		actionQueue = new LinkedBlockingQueue<Object>();
		
		// Initialise deck pusher task
		pusher = new Thread(new DeckPusher());
		// Daemon, so this thread alone does not keep the JVM running.
		pusher.setDaemon(true);
		pusher.start();
	}


	@Override
	public Dealer joinTable(String name, Player player) throws RemoteException
	{
		System.out.println (String.format ("TableImpl: joinTable(%s,%s)", name, player));
		PlayerWrapper pl = new PlayerWrapper(name,player);
		players.add(pl);
		
		DealerImpl dealer = new DealerImpl();
		dealer.setTable(this);
		dealer.setPlayer(pl);
		// Port 0 lets RMI choose any free port.
		UnicastRemoteObject.exportObject(dealer, 0);
		
		return dealer;
	}


	@Override
	public void ping()
	{
		System.out.println ("Table: Ping!");
	}

	
	void leaveTable (PlayerWrapper player)
	{
		System.out.println (String.format("TableImpl: leaveTable(%s)",player));
		players.remove (player);		
	}
	
	void getDeck(PlayerWrapper player)
	{
		System.out.println(String.format("TableImpl: getDeck(%s) enqueuing",player));
		actionQueue.offer(player);
	}


	void shuffle() 
	{
		System.out.println(String.format("TableImpl: shuffle() enqueuing"));
		// The table itself is queued as the marker, since any entry that is not a PlayerWrapper
		// triggers a shuffle.
		actionQueue.offer(this);
	}

}
