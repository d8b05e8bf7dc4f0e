/*
 * Remote interface whose three void operations are invoked through Java RMI.
 */
package com.midario.example;

public interface Dealer extends java.rmi.Remote
{
    void shuffle() throws java.rmi.RemoteException;
    void getDeck() throws java.rmi.RemoteException;
    void leaveTable() throws java.rmi.RemoteException;
}
