/*
 * A FrameFragment of six photo slots, three equal-height rows of two each.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_6_2 extends FrameFragment {

    public Frag_6_2() {
        super(6);
    }
}
