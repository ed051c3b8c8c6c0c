/*
 * Wraps a status code and a list of category titles, each pairing a name with an int id.
 */
package com.talvoria.mode;

import java.util.List;

public class NewsCateTitlesResponse {

    public List<Titles> data;
    public int status;

    public static class Titles {
        public String name;
        public int id;
    }
}
