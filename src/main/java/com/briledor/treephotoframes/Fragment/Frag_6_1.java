/*
 * A FrameFragment of six photo slots, in three rows of two.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_6_1 extends FrameFragment {

    public Frag_6_1() {
        super(6);
    }
}
