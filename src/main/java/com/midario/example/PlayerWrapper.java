package com.midario.example;

import java.rmi.RemoteException;

/**
 * A seated player: the name it joined with and the callback its decks are sent to.
 */
class PlayerWrapper
{
	/**
	 * No equals or hashCode here, so sets compare wrappers by identity; two joins under one name
	 * are separate seats.
	 */
	private final String name;
	private final Player player;

	PlayerWrapper(String name, Player player)
	{
		this.name = name;
		this.player = player;
	}

	/**
	 * Throws RemoteException when the player's connection is broken.
	 */
	void deck(int[] deck) throws RemoteException
	{
		this.player.deck(deck);
	}

	@Override
	public String toString()
	{
		return this.name;
	}
}
