/*
 * A FrameFragment of five photo slots: rows of two, two and one.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_5_4 extends FrameFragment {

    public Frag_5_4() {
        super(5);
    }
}
