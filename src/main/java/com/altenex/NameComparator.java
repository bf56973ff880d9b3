package com.altenex;
class NameComparator implements java.util.Comparator { NameComparator(ItemTableModel4 m){} public int compare(Object a,Object b){return 0;} }
