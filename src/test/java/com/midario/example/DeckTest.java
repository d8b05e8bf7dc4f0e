/*
 * Checks that Deck.deckFromArray refuses bad arrays and that a deck built from cards 0 to 51 in
 * order prints in both text forms.
 */
package com.midario.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeckTest
{
    /**
     * Builds the one valid deck the tests start from, where each position holds its own index.
     */
    private static int[] inOrder()
    {
        int[] cards = new int[52];
        for (int i = 0; 52 > i; ++i)
        {
            cards[i] = i;
        }
        return cards;
    }

    @Test
    public void deckFromArrayRefusesInvalidDecks()
    {
        // Two near-valid decks: the last card becomes 52, one past the range, or repeats card 0.
        int[] outOfRange = inOrder();
        outOfRange[51] = 52;
        int[] duplicated = inOrder();
        duplicated[51] = 0;
        // Null and a 51-card array check the missing and wrong-length cases.
        for (int[] cards : new int[][]{null, new int[51], outOfRange, duplicated})
        {
            assertThrows(IllegalStateException.class, () -> Deck.deckFromArray(cards));
        }
    }

    @Test
    public void showsCardsWithSuits()
    {
        Deck deck = Deck.deckFromArray(inOrder());
        assertTrue(deck.toString().startsWith("2\u2660 3\u2660 4\u2660 5\u2660 6\u2660 7\u2660 8\u2660 9\u2660 10\u2660 J\u2660 Q\u2660 K\u2660 A\u2660 2\u2665"));
        // The ASCII form shows card i as rank i % 13 from 2 up to A and suit i / 13 in the order
        // S, H, D, C, so card 13 is 2H.
        assertEquals("2S 3S 4S 5S 6S 7S 8S 9S 10S JS QS KS AS 2H 3H 4H 5H 6H 7H 8H 9H 10H JH QH KH AH "
                + "2D 3D 4D 5D 6D 7D 8D 9D 10D JD QD KD AD 2C 3C 4C 5C 6C 7C 8C 9C 10C JC QC KC AC", deck.toAsciiString());
    }
}
