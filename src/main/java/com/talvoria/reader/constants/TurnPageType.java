/*
 * Declares the three page-turn values PRE, NEXT and NONE.
 */
package com.talvoria.reader.constants;

public enum TurnPageType {
    PRE, NEXT, NONE
}
