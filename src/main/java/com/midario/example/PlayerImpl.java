package com.midario.example;

/**
 * The callback the table sends decks to; each deck is handed to a DeckListener.
 */
public class PlayerImpl implements Player
{
	private final DeckListener listener;

	public PlayerImpl(DeckListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void deck(int[] deck)
	{
		// deckFromArray throws IllegalStateException on an invalid array, so the listener is not
		// called.
		this.listener.setDeck(Deck.deckFromArray(deck));
	}

	@Override
	public void ping()
	{
		System.out.println("Player: Ping!");
	}
}
