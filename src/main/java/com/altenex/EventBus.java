package com.altenex;
public class EventBus {}
