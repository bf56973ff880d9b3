package com.altenex;
public class SimpleObservable extends java.util.Observable { public void notifyObservers(){setChanged(); super.notifyObservers();} }
