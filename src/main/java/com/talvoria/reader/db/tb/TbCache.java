/*
 * Cache row pairing a type key cType with its stored content cContent.
 */
package com.talvoria.reader.db.tb;

public class TbCache {

    public int id;
    public String cType;
    public String cContent;



}
