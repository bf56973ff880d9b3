package com.altenex;
public interface ItemListener2 { void onItemSelected(Item item, boolean selected); }
