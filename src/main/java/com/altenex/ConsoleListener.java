package com.altenex;
public interface ConsoleListener { void handle(String line); }
