package com.altenex;
public class SizePreset { final double low, high; SizePreset(OptionsPanel2 o,double l,double h){low=l;high=h;} }
