package com.altenex.text;
public class TextFormatter { public static String toHtml(String s){return s;} }
