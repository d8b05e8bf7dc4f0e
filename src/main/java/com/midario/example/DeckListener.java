/*
 * Declares a single-method callback for implementers that accept a Deck through setDeck.
 */
package com.midario.example;

public interface DeckListener 
{
	void setDeck(Deck deck);
	
}
