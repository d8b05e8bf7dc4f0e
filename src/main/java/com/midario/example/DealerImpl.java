package com.midario.example;

/**
 * The Dealer handle one player gets from joinTable; it passes that player's requests to the table.
 */
public class DealerImpl implements Dealer
{
	private TableImpl table;
	private PlayerWrapper player;

	/**
	 * Set by joinTable before this dealer is exported; until both setters run, calls would throw
	 * NullPointerException.
	 */
	void setTable(TableImpl table)
	{
		this.table = table;
	}

	void setPlayer(PlayerWrapper player)
	{
		this.player = player;
	}

	@Override
	public void shuffle()
	{
		this.table.shuffle();
	}

	@Override
	public void getDeck()
	{
		// Sends to this player alone, while shuffle sends to everyone seated.
		this.table.getDeck(this.player);
	}

	@Override
	public void leaveTable()
	{
		this.table.leaveTable(this.player);
	}
}
