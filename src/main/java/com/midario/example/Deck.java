/*
 * Holds one ordering of the 52 card indices 0 to 51, where each index names a value and suit pair
 * in ALL_CARDS. Shuffling draws indices without replacement using SecureRandom. Both constructors
 * and shuffle end with validate, which rejects a null array, a wrong length, out-of-range entries
 * or repeated cards. toString renders the cards for display, and toAsciiString swaps the suit
 * symbols for letters.
 */
package com.midario.example;

import java.util.ArrayList;

public class Deck
{
    public static final char SUIT_SPADE    = 0x2660;
    public static final char SUIT_HEART    = 0x2665;
    public static final char SUIT_DIAMOND  = 0x2666;
    public static final char SUIT_CLUB     = 0x2663;

    /**
     * X stands for ten, so every card value fits in one character.
     */
    public static final String CARD_VALUES = "23456789XJQKA";
    public static final String ALL_CARDS;
    static
    {
        // two characters per card: value followed by suit, ordered by suit then value
        String suits = new String(new char[]{SUIT_SPADE, SUIT_HEART, SUIT_DIAMOND, SUIT_CLUB});
        // Card index i occupies characters 2i and 2i+1; for example, index 13 (s=1, v=0) is "2"
        // followed by the heart symbol.
        StringBuilder sb = new StringBuilder();
        for (int s = 0; 4 > s; ++s)
        {
            for (int v = 0; 13 > v; ++v)
            {
                sb.append(CARD_VALUES.charAt(v));
                sb.append(suits.charAt(s));
            }
        }
        ALL_CARDS = sb.toString();
    }



    private int[] deck;

    public Deck()
    {
        this.deck = this.shuffleADeck();
        this.validate();
    }

    private Deck(int[] deck)
    {
        this.deck = deck;
        this.validate();
    }

    /**
     * The array is stored without copying, so the caller still shares it after validation.
     */
    public static Deck deckFromArray(int[] deck)
    {
        return new Deck(deck);
    }

    public void shuffle()
    {
        this.deck = shuffleADeck();
        this.validate();
    }

    public int[] getCards()
    {
        // Returns a copy so callers cannot change the internal order.
        return this.deck.clone();
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(104);
        for (int i : this.deck)
        {
            // For example, i=21 (s=1, v=8) gives characters 42 and 43, which are X and the heart
            // symbol, displayed as "10" plus the heart.
            String thisCard = Deck.ALL_CARDS.substring(i * 2, (i * 2) + 2);
            if ('X' == thisCard.charAt(0))
            {
                thisCard = "10" + thisCard.charAt(1);
            }
            sb.append(thisCard);
            sb.append(' ');
        }
        // Validation guarantees 52 cards, so there is always a trailing space to drop.
        sb.deleteCharAt(sb.length() - 1); // remove last space
        return sb.toString();
    }

    public String toAsciiString()
    {
        return this.toString().replace(SUIT_SPADE, 'S').replace(SUIT_HEART, 'H').replace(SUIT_DIAMOND, 'D').replace(SUIT_CLUB, 'C');
    }

    private int[] shuffleADeck()
    {
        ArrayList<Integer> cleanDeck = new ArrayList<Integer>(52);
        for (int i = 0; 52 > i; i++)
        {
            cleanDeck.add(i);
        }

        java.util.Random rand = new java.security.SecureRandom();
        int[] deck = new int[52];
        for (int i = 0; 52 > i; ++i)
        {
            // The bound shrinks from 52 down to 1, so each remaining card is equally likely;
            // remove(num) takes the int-index overload, not removal by value.
            int num = rand.nextInt(cleanDeck.size());
            deck[i] = cleanDeck.get(num);
            cleanDeck.remove(num);
        }
        return deck;
    }

    private void validate()
    {
        if (null == deck)
        {
            throw new IllegalStateException("null deck");
        }
        if (52 != deck.length)
        {
            throw new IllegalStateException("wrong length deck");
        }

        // Range is checked first so that indexing seen cannot throw.
        for (int i = 0; 52 > i; ++i)
        {
            if ((0 > deck[i]) || (52 <= deck[i]))
            {
                throw new IllegalStateException("invalid card value(s)");
            }
        }

        boolean[] seen = new boolean[52];
        for (int i = 0; 52 > i; ++i)
        {
            seen[deck[i]] = true;
        }
        // With exactly 52 entries, any unseen index implies a duplicate elsewhere.
        for (int i = 0; 52 > i; ++i)
        {
           if (!seen[i])
           {
               throw new IllegalStateException("missing/duplicate cards");
           }
        }
    }
}
