package com.altenex;
public interface StatusListener { void onStatusReply(); void onStats(double r,double t,long l); }
