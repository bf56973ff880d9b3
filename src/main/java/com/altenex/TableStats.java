package com.altenex;

/** The offline tournament's table statistics; it keeps none yet. */
public class TableStats {
}
