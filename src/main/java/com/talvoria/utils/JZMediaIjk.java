/*
 * Inherits all playback from JZMediaSystem unchanged; it declares only the constructor, which
 * passes the view on.
 */
package com.talvoria.utils;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The engine of the downloaded-lesson player: it plays through Android's MediaPlayer, as the
 * player's own JZMediaSystem does.
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
