package com.midario.example;

public interface Table extends java.rmi.Remote
{
    public static final String SERVICE_NAME = "Table";

    /**
     * Returns the Dealer for this player; callback receives decks remotely.
     */
    Dealer joinTable(String playerName, Player callback) throws java.rmi.RemoteException;

    //to test for a broken connection
    void ping() throws java.rmi.RemoteException;
}
