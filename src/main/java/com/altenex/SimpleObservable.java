package com.altenex;

import java.util.Observable;

/** An Observable whose notifyObservers always reaches the observers (ContactsPanel's). */
public class SimpleObservable extends Observable {
	public void notifyObservers() {
		setChanged();
		super.notifyObservers();
	}
}
