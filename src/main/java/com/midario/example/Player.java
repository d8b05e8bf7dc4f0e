package com.midario.example;

public interface Player extends java.rmi.Remote
{
    /**
     * Receives the 52 card indices, each 0..51, in dealt order.
     */
    void deck(int[] deck) throws java.rmi.RemoteException;

    //to test for a broken connection
    void ping() throws java.rmi.RemoteException;
}
